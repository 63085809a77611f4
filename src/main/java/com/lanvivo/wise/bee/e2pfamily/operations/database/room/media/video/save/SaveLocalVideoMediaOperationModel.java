/*
 * Request and response carriers for saving video media. The request holds the VideoMedia to
 * insert, and the response carries no data.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.media.video.save;

import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMedia;

public class SaveLocalVideoMediaOperationModel {

    public static class Request {

        public final VideoMedia videoMedia;

        public Request(VideoMedia videoMedia) {
            this.videoMedia = videoMedia;
        }
    }

    public static class Response {

    }
}
