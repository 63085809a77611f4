package com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.get;

import com.lanvivo.wise.bee.e2pfamily.models.user.User;

/**
 * Request and response holders for GetLocalUserOperation.
 */
public class GetLocalUserOperationModel
{
    /**
     * The username used both to find the user row and to select its pupils.
     */
    static public class Request
    {
        //region Public Fields
        public final String username;
        //endregion

        //region Constructor
        public Request(String username)
        {
            this.username = username;
        }
        //endregion
    }

    /**
     * Holds the converted user, which is never null when delivered through onSuccess.
     */
    static public class Response
    {
        //region Public Fields
        public final User user;
        //endregion

        //region Constructor
        public Response(User user)
        {
            this.user = user;
        }
        //endregion
    }
}
