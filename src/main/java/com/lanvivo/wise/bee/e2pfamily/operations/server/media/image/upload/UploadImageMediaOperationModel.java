/*
 * Plain holders for the image upload operation: Request carries the ImageMedia and the pupil
 * folder id used in the S3 key, and Response hands back the same ImageMedia after its s3FileName
 * has been set.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.media.image.upload;

import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;

public class UploadImageMediaOperationModel {

    public static class Request {
        public ImageMedia imageMedia;
        public String s3PupilFolderId;
        public Request(ImageMedia imageMedia, String s3PupilFolderId) {
            this.imageMedia = imageMedia;
            this.s3PupilFolderId = s3PupilFolderId;
        }
    }

    public static class Response {
        public ImageMedia imageMedia;

        public Response(ImageMedia imgMedia) {
            this.imageMedia = imgMedia;
        }
    }
}
