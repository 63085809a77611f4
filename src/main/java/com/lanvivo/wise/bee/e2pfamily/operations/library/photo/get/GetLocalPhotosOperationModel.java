/*
 * Wraps the list of LocalPhoto entries found on the device, ordered newest first, as delivered to
 * the listener's onSuccess.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.library.photo.get;

import com.lanvivo.wise.bee.e2pfamily.models.generic.LocalPhoto;

import java.util.ArrayList;

public class GetLocalPhotosOperationModel {

    public static class Response {

        public final ArrayList<LocalPhoto> localPhotos;

        public Response(final ArrayList<LocalPhoto> localPhotos) {
            this.localPhotos = localPhotos;
        }
    }
}
