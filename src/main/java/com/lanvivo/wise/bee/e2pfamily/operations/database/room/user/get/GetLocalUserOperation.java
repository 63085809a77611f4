/*
 * Reads one user by username from the local database, together with the pupils stored for that
 * user outside any observation. run() queues the lookup with TaskRunner.executeAsync. The listener
 * is then called from inside that runnable: onSuccess carries the converted User, and onFailure
 * carries NO_CONTEXT_AVAILABLE or NO_USER_FOUND.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.get;

import android.content.Context;

import com.lanvivo.wise.bee.e2pfamily.databases.room.E2PFamilyDatabase;
import com.lanvivo.wise.bee.e2pfamily.extensions.task_runner.TaskRunner;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilRoom;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilStore;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;
import com.lanvivo.wise.bee.e2pfamily.models.user.UserRoom;
import com.lanvivo.wise.bee.e2pfamily.models.user.UserStore;
import com.lanvivo.wise.bee.e2pfamily.operations.base.Operation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;

import java.util.ArrayList;
import java.util.List;

public class GetLocalUserOperation extends Operation
{
    //region Fields
    private final GetLocalUserOperationModel.Request model;
    private final DatabaseOperationListener<GetLocalUserOperationModel.Response> operationListener;
    //endregion

    //region Constructor
    public GetLocalUserOperation(GetLocalUserOperationModel.Request model, DatabaseOperationListener<GetLocalUserOperationModel.Response> operationListener)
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
                    // findBy gives null when no row matches, and that is the only case reported as
                    // NO_USER_FOUND.
                    UserRoom userRoom = userStore.findBy(model.username);

                    if (userRoom == null)
                    {
                        operationListener.onFailure(DatabaseError.NO_USER_FOUND);
                    }
                    else
                    {
                        PupilStore pupilStore = database.pupilStore();
                        // The empty localId selects the pupils that SaveLocalUserOperation stores
                        // for the user itself, not those saved with an observation.
                        List<PupilRoom> pupilRooms = pupilStore.findBy(model.username, "");

                        // Pupils are replaced only when the query found some. With null or an
                        // empty list, userRoom.pupils keeps whatever the row returned by findBy
                        // already held before toUser() runs.
                        if (pupilRooms != null && pupilRooms.size() > 0)
                        {
                            userRoom.pupils = new ArrayList<>(pupilRooms);
                        }

                        User user = userRoom.toUser();

                        operationListener.onSuccess(new GetLocalUserOperationModel.Response(user));
                    }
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
