/*
 * Stores a user and replaces that user's own pupils in the local database. run() queues the work
 * with TaskRunner.executeAsync. Inside, the request's User is converted by toUserRoom() and the
 * user row is inserted. The pupils stored earlier for that username with an empty localId are
 * deleted, and then the converted room's pupils are inserted. The listener is called from inside
 * the runnable: onSuccess with an empty Response, or onFailure with NO_CONTEXT_AVAILABLE, in which
 * case nothing is written.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.save;

import android.content.Context;

import com.lanvivo.wise.bee.e2pfamily.databases.room.E2PFamilyDatabase;
import com.lanvivo.wise.bee.e2pfamily.extensions.task_runner.TaskRunner;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilRoom;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilStore;
import com.lanvivo.wise.bee.e2pfamily.models.user.UserRoom;
import com.lanvivo.wise.bee.e2pfamily.models.user.UserStore;
import com.lanvivo.wise.bee.e2pfamily.operations.base.Operation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;

public class SaveLocalUserOperation extends Operation
{
    //region Fields
    private final SaveLocalUserOperationModel.Request model;
    private final DatabaseOperationListener<SaveLocalUserOperationModel.Response> operationListener;
    //endregion

    //region Constructor
    public SaveLocalUserOperation(SaveLocalUserOperationModel.Request model, DatabaseOperationListener<SaveLocalUserOperationModel.Response> operationListener)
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

                    UserStore userStore = database.userStore();
                    UserRoom userRoom = model.user.toUserRoom();
                    userStore.insert(userRoom);

                    PupilStore pupilStore = database.pupilStore();
                    // Each login's pupils come with new local ids, so the user's stored pupils (those
                    // of no observation) are removed first, or REPLACE would keep both.
                    pupilStore.delete(pupilStore.findBy(userRoom.username, "").toArray(new PupilRoom[0]));

                    // The delete has to come before this loop. Run afterwards, the same
                    // empty-localId query would also match the pupils just inserted and remove
                    // them. Pupils saved with an observation's localId are left untouched either
                    // way.
                    if (userRoom.pupils.size() > 0)
                    {
                        for (PupilRoom pupilRoom : userRoom.pupils)
                        {
                            pupilStore.insert(pupilRoom);
                        }
                    }

                    // A user saved with no pupils still has the earlier ones cleared, so success
                    // here can mean the user now has no pupils stored.
                    operationListener.onSuccess(new SaveLocalUserOperationModel.Response());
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
