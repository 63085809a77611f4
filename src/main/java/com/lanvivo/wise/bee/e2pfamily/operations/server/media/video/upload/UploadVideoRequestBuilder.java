/*
 * Derives what the video upload needs from the current user and the request: the bucket, the
 * object key, the file name and a local File resolved from the media URI within the movies
 * directory. Everything is set once in the constructor. The operation in the same package reads
 * the package-private fields directly.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.media.video.upload;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.lanvivo.wise.bee.e2pfamily.managers.file.FileManager;
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser;

import java.io.File;

public class UploadVideoRequestBuilder {
    private UploadVideoMediaOperationModel.Request mModel;
    String videoS3Bucket;
    private String schoolS3FolderId;
    private String s3PupilFolderId;
    private Uri videoUri;
    String videoKey;
    String videoName = "";
    File videoFile;

    public UploadVideoRequestBuilder(UploadVideoMediaOperationModel.Request model) {
        mModel = model;
        schoolS3FolderId = CurrentUser.getInstance().user.schoolS3FolderId;
        videoS3Bucket = CurrentUser.getInstance().user.videoS3Bucket;
        s3PupilFolderId = model.s3PupilFolderId;
        // The name is the local id plus .mp4, so a local id of 42 gives 42.mp4. A null id gives
        // null.mp4.
        videoName = getFileName(mModel.videoMedia.localId, ".mp4");
        videoUri = model.videoMedia.uri();
        // The key holds only the school folder and the name, so school folder sch1 gives
        // sch1/videos/42.mp4. s3PupilFolderId is kept for logging but does not appear in the key.
        videoKey = String.format("%s/videos/%s", schoolS3FolderId,  videoName);
        videoFile = uriToFile(videoUri);
    }

    public void log() {
        Log.i("", "\n");
        Log.i("UploadVideoMedia: ", "***** ***** AWS Upload Video Media Request Builder *****");
        Log.i("VideoS3Bucket: ", videoS3Bucket);
        Log.i("schoolS3FolderId: ", s3PupilFolderId);
        Log.i("VideoUri: ", videoUri.toString());
        Log.i("VideoKey: ", videoKey);
        Log.i("videoName: ", videoName);
        Log.i("s3PupilFolderId: ", s3PupilFolderId);
        Log.i("UploadVideoMedia", "************************************");
        Log.i("UploadVideoMedia", "\n");
    }

    private String getFileName(String videoID, String fileFormat) {
        return videoID + fileFormat;
    }

    private File uriToFile(Uri uri) {
        // The lookup is scoped to Environment.DIRECTORY_MOVIES. A null result makes the operation
        // report NO_DATA_AVAILABLE rather than upload.
        return FileManager.getFileFromUri(Environment.DIRECTORY_MOVIES,uri);
    }
}
