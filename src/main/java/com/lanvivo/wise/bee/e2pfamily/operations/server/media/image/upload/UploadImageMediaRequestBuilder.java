/*
 * Derives everything the image upload needs from the current user and the request: the bucket, the
 * S3 object key, the file name and a local File. All values are fixed once in the constructor. The
 * operation in the same package reads the package-private fields directly.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.media.image.upload;

import android.net.Uri;
import android.util.Log;

import com.lanvivo.wise.bee.e2pfamily.managers.file.FileManager;
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser;

import java.io.File;

public class UploadImageMediaRequestBuilder {
    private UploadImageMediaOperationModel.Request mModel;
    String imageS3Bucket;
    private String schoolS3FolderId;
    private String s3PupilFolderId;
    private Uri imageUri;
    String imageKey;
    String imageName;
    File imageFile;

    UploadImageMediaRequestBuilder(UploadImageMediaOperationModel.Request model) {
        mModel = model;
        schoolS3FolderId = CurrentUser.getInstance().user.schoolS3FolderId;
        imageS3Bucket = CurrentUser.getInstance().user.imageS3Bucket;
        s3PupilFolderId = model.s3PupilFolderId;
        // The name is the local id plus .jpg, so a local id of 42 gives 42.jpg. A null id gives
        // null.jpg through string concatenation.
        imageName = getFileName(mModel.imageMedia.localId, ".jpg");
        imageUri = model.imageMedia.uri();
        // With school folder sch1 and pupil folder p7, the key becomes sch1/images/p7/42.jpg.
        imageKey = String.format("%s/images/%s/%s", schoolS3FolderId, s3PupilFolderId, imageName);
        // A null result here makes the operation report NO_DATA_AVAILABLE instead of starting a
        // transfer.
        imageFile = FileManager.saveFileIfNeeded(imageUri);
    }

    public void log() {
        Log.i("", "\n");
        Log.i("UploadImageMedia: ", "***** ***** AWS Upload Image Media Request Builder *****");
        Log.i("ImageS3Bucket: ", imageS3Bucket);
        Log.i("schoolS3FolderId: ", s3PupilFolderId);
        Log.i("imageUrl: ", imageUri.toString());
        Log.i("imageKey: ", imageKey);
        Log.i("imageName: ", imageName);
        Log.i("s3PupilFolderId: ", s3PupilFolderId);
        Log.i("UploadImageMedia", "************************************");
        Log.i("UploadImageMedia", "\n");
    }

    private String getFileName(String imageId, String fileFormat) {
        return imageId + fileFormat;
    }
}
