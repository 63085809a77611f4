/*
 * Writes one observation and its pupils, images and videos to the local database. run() queues the
 * work with TaskRunner.executeAsync. Inside, the request's Observation is converted once by
 * toObservationRoom() and the observation row is inserted. Then every pupil, image and video in
 * the converted room's lists is inserted, one row at a time, through its own store. The listener
 * is called from inside the runnable only: onSuccess with an empty Response after all inserts, or
 * onFailure with NO_CONTEXT_AVAILABLE when no context exists, in which case nothing is written.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.save;

import android.content.Context;

import com.lanvivo.wise.bee.e2pfamily.databases.room.E2PFamilyDatabase;
import com.lanvivo.wise.bee.e2pfamily.extensions.task_runner.TaskRunner;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMediaRoom;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMediaStore;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMediaRoom;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMediaStore;
import com.lanvivo.wise.bee.e2pfamily.models.observation.ObservationRoom;
import com.lanvivo.wise.bee.e2pfamily.models.observation.ObservationStore;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilRoom;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilStore;
import com.lanvivo.wise.bee.e2pfamily.operations.base.Operation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;

public class SaveLocalObservationOperation extends Operation
{
    //region Fields
    private final SaveLocalObservationOperationModel.Request model;
    private final DatabaseOperationListener<SaveLocalObservationOperationModel.Response> operationListener;
    //endregion

    //region Constructor
    public SaveLocalObservationOperation(SaveLocalObservationOperationModel.Request model, DatabaseOperationListener<SaveLocalObservationOperationModel.Response> operationListener)
    {
        this.model = model;
        this.operationListener = operationListener;
    }
    //endregion

    //region Operation Methods
    @Override
    public void run()
    {
        super.run();

        TaskRunner.executeAsync(new Runnable()
        {
            @Override
            public void run()
            {
                Context context = ContextManager.getInstance().getContext();

                if (context != null)
                {
                    E2PFamilyDatabase database = E2PFamilyDatabase.getDatabase(context);

                    ObservationStore observationStore = database.observationStore();
                    // The child rows inserted below are read from this same converted object, so
                    // they match the observation row exactly as toObservationRoom() built it.
                    ObservationRoom observationRoom = model.observation.toObservationRoom();
                    observationStore.insert(observationRoom);

                    PupilStore pupilStore = database.pupilStore();

                    // The size check only skips an empty loop; with zero pupils, images or videos
                    // the observation row alone is stored and success is still reported.
                    if (observationRoom.pupils.size() > 0)
                    {
                        for (PupilRoom pupilRoom : observationRoom.pupils)
                        {
                            pupilStore.insert(pupilRoom);
                        }
                    }

                    ImageMediaStore imageMediaStore = database.imageMediaStore();

                    if (observationRoom.images.size() > 0)
                    {
                        for (ImageMediaRoom imageMediaRoom : observationRoom.images)
                        {
                            imageMediaStore.insert(imageMediaRoom);
                        }
                    }

                    VideoMediaStore videoMediaStore = database.videoMediaStore();

                    if (observationRoom.videos.size() > 0)
                    {
                        for (VideoMediaRoom videoMediaRoom : observationRoom.videos)
                        {
                            videoMediaStore.insert(videoMediaRoom);
                        }
                    }

                    // Success is reported only after the last video insert returns. The Response
                    // carries no data, so a caller that needs the stored rows reads them back, for
                    // example with GetLocalObservationsOperation.
                    operationListener.onSuccess(new SaveLocalObservationOperationModel.Response());
                }
                else
                {
                    operationListener.onFailure(DatabaseError.NO_CONTEXT_AVAILABLE);
                }
            }
        });
    }
    //endregion
}
