/*
 * Inserts one video media record into the local Room database as an operation. run calls the base
 * run and then hands a task to TaskRunner.executeAsync. That task resolves the context, converts
 * the request's video to its Room form, inserts it and reports to the listener.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.media.video.save;

import android.content.Context;

import com.lanvivo.wise.bee.e2pfamily.databases.room.E2PFamilyDatabase;
import com.lanvivo.wise.bee.e2pfamily.extensions.task_runner.TaskRunner;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.operations.base.Operation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;

public class SaveLocalVideoMediaOperation extends Operation {

    private final SaveLocalVideoMediaOperationModel.Request model;

    private final DatabaseOperationListener<SaveLocalVideoMediaOperationModel.Response> operationListener;

    public SaveLocalVideoMediaOperation(SaveLocalVideoMediaOperationModel.Request model,
                                        DatabaseOperationListener<SaveLocalVideoMediaOperationModel.Response> operationListener) {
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
                // Without a context the database cannot be opened, so the listener gets
                // NO_CONTEXT_AVAILABLE and nothing is inserted.
                if (context == null) {
                    operationListener.onFailure(DatabaseError.NO_CONTEXT_AVAILABLE);
                    return;
                }
                E2PFamilyDatabase.getDatabase(context).videoMediaStore().insert(model.videoMedia.toVideoMediaRoom());
                // The empty Response only signals that the insert call has returned.
                operationListener.onSuccess(new SaveLocalVideoMediaOperationModel.Response());
            }
        });
    }
}
