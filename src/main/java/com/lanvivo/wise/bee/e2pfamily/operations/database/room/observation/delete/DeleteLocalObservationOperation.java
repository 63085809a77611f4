/*
 * Removes one observation and its attached pupils from the local Room database as an operation.
 * run calls the base run and then passes a task to TaskRunner.executeAsync. The task resolves the
 * context and converts the observation once to its Room form. It deletes that row, then deletes
 * each pupil listed on the same converted object, and finally calls onSuccess.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.delete;

import android.content.Context;

import com.lanvivo.wise.bee.e2pfamily.databases.room.E2PFamilyDatabase;
import com.lanvivo.wise.bee.e2pfamily.extensions.task_runner.TaskRunner;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.models.observation.ObservationRoom;
import com.lanvivo.wise.bee.e2pfamily.models.observation.ObservationStore;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilRoom;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilStore;
import com.lanvivo.wise.bee.e2pfamily.operations.base.Operation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;

public class DeleteLocalObservationOperation extends Operation {

    private final DeleteLocalObservationOperationModel.Request model;

    private final DatabaseOperationListener<DeleteLocalObservationOperationModel.Response> operationListener;

    public DeleteLocalObservationOperation(DeleteLocalObservationOperationModel.Request model,
                                           DatabaseOperationListener<DeleteLocalObservationOperationModel.Response> operationListener) {
        this.model = model;
        this.operationListener = operationListener;
    }

    @Override
    public void run() {
        super.run();
        TaskRunner.executeAsync(new Runnable() {
            @Override
            public void run() {
                Context context = ContextManager.getInstance().getContext();
                // No context means no database, so the listener gets NO_CONTEXT_AVAILABLE and
                // neither the observation nor any pupil is deleted.
                if (context == null) {
                    operationListener.onFailure(DatabaseError.NO_CONTEXT_AVAILABLE);
                    return;
                }
                E2PFamilyDatabase database = E2PFamilyDatabase.getDatabase(context);
                ObservationStore observationStore = database.observationStore();
                // One converted object feeds both the observation delete and the pupil loop. The
                // pupils removed are therefore the ones the conversion attaches, not rows looked
                // up in the pupil store.
                ObservationRoom observationRoom = model.observation.toObservationRoom();
                observationStore.delete(observationRoom);
                PupilStore pupilStore = database.pupilStore();
                // For example, an observation with two pupils gives one observation delete and two
                // pupil deletes, while one with no pupils gives only the observation delete.
                if (observationRoom.pupils.size() > 0) {
                    for (PupilRoom pupilRoom : observationRoom.pupils) {
                        pupilStore.delete(pupilRoom);
                    }
                }
                operationListener.onSuccess(new DeleteLocalObservationOperationModel.Response());
            }
        });
    }
}
