/*
 * Input and output for SaveLocalObservationOperation: Request carries the Observation to store,
 * and Response is empty because onSuccess only signals that the inserts finished.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.save;

import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;

public class SaveLocalObservationOperationModel
{
    static public class Request
    {
        //region Public Fields
        public final Observation observation;
        //endregion

        //region Constructor
        public Request(Observation observation)
        {
            this.observation = observation;
        }
        //endregion
    }

    static public class Response
    {

    }
}
