/*
 * Holds the LocalPhoto to hand to the media scanner, and an empty Response that is passed to
 * onSuccess.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.library.photo.save;

import com.lanvivo.wise.bee.e2pfamily.models.generic.LocalPhoto;

public class SaveLocalPhotoOperationModel {

    public static class Request {

        public final LocalPhoto photo;

        public Request(final LocalPhoto photo) {
            this.photo = photo;
        }
    }

    public static class Response {

    }
}
