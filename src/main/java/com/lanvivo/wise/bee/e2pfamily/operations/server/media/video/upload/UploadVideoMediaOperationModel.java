/*
 * Plain holders for the video upload operation: Request carries the VideoMedia and a pupil folder
 * id, and Response returns the same VideoMedia after its s3FileName has been set on success.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.media.video.upload;

import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMedia;

public class UploadVideoMediaOperationModel {

    public static class Request {
        public VideoMedia videoMedia;
        public String s3PupilFolderId;
        public Request(VideoMedia videoMedia, String s3PupilFolderId) {
            this.videoMedia = videoMedia;
            this.s3PupilFolderId = s3PupilFolderId;
        }
    }

    public static class Response {
        public VideoMedia videoMedia;

        public Response(VideoMedia videoMedia) {
            this.videoMedia = videoMedia;
        }
    }
}
