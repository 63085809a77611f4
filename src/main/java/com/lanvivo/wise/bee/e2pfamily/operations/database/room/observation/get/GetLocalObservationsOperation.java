/*
 * Loads every stored observation of one username and returns each with its images, videos and
 * pupils attached. run() hands the work to TaskRunner.executeAsync. Inside that runnable, the
 * context from ContextManager opens E2PFamilyDatabase and the observation rows for model.username
 * are fetched. For each row the three helpers refill its child lists before toObservation()
 * converts it. The listener is called only from inside the runnable, never by run() itself:
 * onSuccess carries the built list, and onFailure carries NO_CONTEXT_AVAILABLE when ContextManager
 * has no context.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.get;

import android.content.Context;

import com.lanvivo.wise.bee.e2pfamily.databases.room.E2PFamilyDatabase;
import com.lanvivo.wise.bee.e2pfamily.extensions.task_runner.TaskRunner;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMediaRoom;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMediaStore;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMediaRoom;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMediaStore;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.models.observation.ObservationRoom;
import com.lanvivo.wise.bee.e2pfamily.models.observation.ObservationStore;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilRoom;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilStore;
import com.lanvivo.wise.bee.e2pfamily.operations.base.Operation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;

import java.util.ArrayList;
import java.util.List;

public class GetLocalObservationsOperation extends Operation
{
    //region Fields
    private final GetLocalObservationsOperationModel.Request model;
    private final DatabaseOperationListener<GetLocalObservationsOperationModel.Response> operationListener;
    //endregion

    //region Constructor
    public GetLocalObservationsOperation(GetLocalObservationsOperationModel.Request model, DatabaseOperationListener<GetLocalObservationsOperationModel.Response> operationListener)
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

                // Without a context no database can be opened, so the operation reports failure
                // instead of querying.
                if (context != null)
                {
                    E2PFamilyDatabase database = E2PFamilyDatabase.getDatabase(context);

                    ObservationStore observationStore = database.observationStore();
                    ImageMediaStore imageMediaStore = database.imageMediaStore();
                    VideoMediaStore videoMediaStore = database.videoMediaStore();
                    PupilStore pupilStore = database.pupilStore();

                    // Only rows of model.username are read; when none are stored, the loop does
                    // nothing and onSuccess still runs with an empty list.
                    List<ObservationRoom> observationRooms = observationStore.findBy(model.username);
                    ArrayList<Observation> observations = new ArrayList<>();

                    for (ObservationRoom observationRoom : observationRooms)
                    {
                        // The helpers overwrite the row's child lists, so toObservation() sees
                        // what the image, video and pupil stores hold now for this localId.
                        observationRoom.images = getImages(imageMediaStore, observationRoom.localId);
                        observationRoom.videos = getVideos(videoMediaStore, observationRoom.localId);
                        // Pupils are matched on both username and this observation's localId. The
                        // user's own pupils, which SaveLocalUserOperation stores with an empty
                        // localId, are therefore not attached here unless an observation's localId
                        // is itself empty.
                        observationRoom.pupils = getPupils(pupilStore, model.username, observationRoom.localId);

                        observations.add(observationRoom.toObservation());
                    }

                    operationListener.onSuccess(new GetLocalObservationsOperationModel.Response(observations));
                }
                else
                {
                    operationListener.onFailure(DatabaseError.NO_CONTEXT_AVAILABLE);
                }
            }
        });
    }
    //endregion

    //region Utils Method
    private ArrayList<ImageMediaRoom> getImages(ImageMediaStore imageMediaStore, String localId)
    {
        // Images belong to an observation through its localId; the query result is copied into a
        // new ArrayList, the type this method returns.
        List<ImageMediaRoom> images = imageMediaStore.findBy(localId);

        return new ArrayList<>(images);
    }

    private ArrayList<VideoMediaRoom> getVideos(VideoMediaStore videoMediaStore, String localId)
    {
        List<VideoMediaRoom> videos = videoMediaStore.findBy(localId);

        return new ArrayList<>(videos);
    }

    private ArrayList<PupilRoom> getPupils(PupilStore pupilStore, String username, String localId)
    {
        // Two keys narrow the lookup, so an observation of one user never picks up pupil rows
        // saved under another username with the same localId.
        List<PupilRoom> pupils = pupilStore.findBy(username, localId);

        return new ArrayList<>(pupils);
    }
    //endregion
}
