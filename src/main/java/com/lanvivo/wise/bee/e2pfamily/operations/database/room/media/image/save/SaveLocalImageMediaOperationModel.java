/*
 * Request and response carriers for saving image media. The request holds the ImageMedia to
 * insert, and the response carries no data.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.media.image.save;

import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;

public class SaveLocalImageMediaOperationModel {

    public static class Request {

        public final ImageMedia imageMedia;

        public Request(ImageMedia imageMedia) {
            this.imageMedia = imageMedia;
        }
    }

    public static class Response {

    }
}
