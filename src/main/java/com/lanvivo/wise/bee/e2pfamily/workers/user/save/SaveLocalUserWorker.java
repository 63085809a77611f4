/*
 * Saves one user to the local database by wrapping it in a request and running a save operation.
 * It then reports the outcome to a delegate that it holds weakly.
 */
package com.lanvivo.wise.bee.e2pfamily.workers.user.save;

import com.lanvivo.wise.bee.e2pfamily.models.user.User;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.save.SaveLocalUserOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.save.SaveLocalUserOperationModel;

import java.lang.ref.WeakReference;

public class SaveLocalUserWorker {

    private final User user;
    /**
     * Held weakly, so the worker does not keep the delegate alive; once it is collected, outcomes
     * are silently dropped.
     */
    private WeakReference<SaveLocalUserWorkerDelegate> mDelegate;

    public SaveLocalUserWorker(final User user, SaveLocalUserWorkerDelegate delegate) {
        this.user = user;
        mDelegate = new WeakReference<>(delegate);
    }

    public void saveUser() {
        SaveLocalUserOperationModel.Request request = new SaveLocalUserOperationModel.Request(user);
        SaveLocalUserOperation saveLocalUserOperation = new SaveLocalUserOperation(request, new DatabaseOperationListener<SaveLocalUserOperationModel.Response>() {
            @Override
            public void onSuccess(SaveLocalUserOperationModel.Response successResult) {
                // The checks guard against a cleared reference; success passes back the user given
                // to the constructor, not anything from the response.
                if (mDelegate != null && mDelegate.get() != null) {
                    mDelegate.get().successDidSaveLocalUser(user);
                }
            }

            @Override
            public void onFailure(DatabaseError error) {
                // The database error is not forwarded; the delegate only learns that saving
                // failed.
                if (mDelegate != null && mDelegate.get() != null) {
                    mDelegate.get().errorDidSaveLocalUser();
                }
            }
        });
        saveLocalUserOperation.run();
    }
}
