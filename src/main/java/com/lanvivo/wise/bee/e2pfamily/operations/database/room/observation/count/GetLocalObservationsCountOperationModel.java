/*
 * Request and response carriers for counting local observations. The request names the username to
 * filter on, and the response holds the resulting int count.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.count;

public class GetLocalObservationsCountOperationModel {

    public static class Request {

        public final String username;

        public Request(String username) {
            this.username = username;
        }
    }

    public static class Response {

        public final int count;

        public Response(int count) {
            this.count = count;
        }
    }
}
