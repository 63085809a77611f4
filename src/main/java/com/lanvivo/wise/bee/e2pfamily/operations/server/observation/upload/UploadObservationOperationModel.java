/*
 * Plain holders for the upload. Request pairs the user, whose base URL and API key address the
 * call, with the observation to send, and Response hands that observation back on success.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.observation.upload;

import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;

public class UploadObservationOperationModel {

    public static class Request {

        Observation observation;
        User user;

        public Request(User user, Observation observation) {
            this.user = user;
            this.observation = observation;
        }
    }

    public static class Response {

        Observation observation;

        public Response(Observation observation) {
            this.observation = observation;
        }
    }


}
