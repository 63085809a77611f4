/*
 * Counts the locally stored observations for one username as an operation. run calls the base run
 * and then passes a task to TaskRunner.executeAsync. That task resolves the context, asks the
 * observation store for the count matching the request's username and delivers the number inside a
 * Response.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.count;

import android.content.Context;

import com.lanvivo.wise.bee.e2pfamily.databases.room.E2PFamilyDatabase;
import com.lanvivo.wise.bee.e2pfamily.extensions.task_runner.TaskRunner;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.operations.base.Operation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;

public class GetLocalObservationsCountOperation extends Operation {

    private final GetLocalObservationsCountOperationModel.Request model;

    private final DatabaseOperationListener<GetLocalObservationsCountOperationModel.Response> operationListener;

    public GetLocalObservationsCountOperation(GetLocalObservationsCountOperationModel.Request model,
                                              DatabaseOperationListener<GetLocalObservationsCountOperationModel.Response> operationListener) {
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
                // With no context, no query runs. The listener gets NO_CONTEXT_AVAILABLE rather
                // than a count of zero, so callers can tell an empty store from a missing context.
                if (context == null) {
                    operationListener.onFailure(DatabaseError.NO_CONTEXT_AVAILABLE);
                    return;
                }
                int count = E2PFamilyDatabase.getDatabase(context).observationStore().count(model.username);
                // For example, a store count of 4 arrives at the listener as Response.count equal
                // to 4.
                operationListener.onSuccess(new GetLocalObservationsCountOperationModel.Response(count));
            }
        });
    }
}
