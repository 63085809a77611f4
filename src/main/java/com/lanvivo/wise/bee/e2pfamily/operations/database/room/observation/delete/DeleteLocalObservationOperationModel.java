/*
 * Request and response carriers for deleting a local observation. The request holds the
 * Observation to remove, and the response carries no data.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.delete;

import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;

public class DeleteLocalObservationOperationModel {

    public static class Request {

        public final Observation observation;

        public Request(Observation observation) {
            this.observation = observation;
        }
    }

    public static class Response {

    }
}
