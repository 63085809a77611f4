/*
 * Carries the input and output of GetLocalObservationsOperation: Request names the username whose
 * observations are read, and Response holds the converted observations, an empty list when that
 * user has none stored.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.get;

import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;

import java.util.ArrayList;

public class GetLocalObservationsOperationModel
{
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

    static public class Response
    {
        //region Public Fields
        public final ArrayList<Observation> observations;
        //endregion

        //region Constructor
        public Response(ArrayList<Observation> observations)
        {
            this.observations = observations;
        }
        //endregion
    }
}
