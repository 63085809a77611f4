/*
 * Input and output for SaveLocalUserOperation: Request carries the User to store, and Response has
 * no fields, since success alone is the result.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.save;

import com.lanvivo.wise.bee.e2pfamily.models.user.User;

public class SaveLocalUserOperationModel
{
    static public class Request
    {
        //region Public Fields
        public final User user;
        //endregion

        //region Constructor
        public Request(User user)
        {
            this.user = user;
        }
        //endregion
    }

    static public class Response
    {

    }
}
