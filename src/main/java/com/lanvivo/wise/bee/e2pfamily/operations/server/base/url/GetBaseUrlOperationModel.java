/*
 * Carries the prefix that names which action URL to fetch, and the base URL the server returns for
 * it.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.base.url;

public class GetBaseUrlOperationModel {

    public static class Request {

        public String prefix;

        public Request(String prefix) {
            this.prefix = prefix;
        }
    }

    public static class Response {

        public String baseUrl;

        public Response(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }
}
