/*
 * Uploads one video file to an S3 bucket typed as video/mp4 and reports the outcome to an
 * OperationListener. The constructor builds an UploadVideoRequestBuilder at once, so the bucket,
 * key, name and local file are resolved at creation. run then starts the upload through
 * TaskRunner. A video whose s3FileName is already set counts as uploaded and is reported as a
 * success with no transfer. When a transfer completes, the S3 name is written into the request's
 * VideoMedia, and the Response returns that same object.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.media.video.upload;

import android.util.Log;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.lanvivo.wise.bee.e2pfamily.extensions.task_runner.TaskRunner;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.operations.aws.AWSConfigurator;
import com.lanvivo.wise.bee.e2pfamily.operations.base.Operation;
import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.AWSError;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError;

public class UploadVideoMediaOperation extends Operation {
    private final UploadVideoMediaOperationModel.Request mModel;
    private final OperationListener<UploadVideoMediaOperationModel.Response> mOperationListener;
    private final UploadVideoRequestBuilder mRequestBuilder;


    public UploadVideoMediaOperation(UploadVideoMediaOperationModel.Request model, OperationListener<UploadVideoMediaOperationModel.Response> opListener) {
        this.mModel = model;
        this.mOperationListener = opListener;
        // Building the request here does the URI-to-file lookup on the constructing thread, before
        // run is called.
        this.mRequestBuilder = new UploadVideoRequestBuilder(model);
    }

    @Override
    public void run() {
        super.run();

        // run returns at once, so results reach the caller only through mOperationListener, from
        // the background task or from the transfer callbacks.
        TaskRunner.executeAsync(new Runnable() {
            @Override
            public void run() {
                uploadWithTransferUtility();
            }
        });
    }

    /* Transfer utility AWS request*/
    private void uploadWithTransferUtility() {
        TransferUtility transferUtility =
                TransferUtility.builder()
                        .context(ContextManager.getInstance().getContext())
                        .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                        .s3Client(AWSConfigurator.getInstance().getAmazonS3Client())
                        .build();
        // A non-empty s3FileName means the media was uploaded earlier, so success is reported with
        // the same media. Since a completed upload sets this field, running the same request again
        // skips the transfer.
        if (mModel.videoMedia.s3FileName != null && !mModel.videoMedia.s3FileName.isEmpty()) {
            UploadVideoMediaOperationModel.Response responseModel = new UploadVideoMediaOperationModel.Response(this.mModel.videoMedia);
            mOperationListener.onSuccess(responseModel);
        } else {
            // A null file means the local video could not be resolved from its URI, and that is
            // reported as NO_DATA_AVAILABLE.
            if (mRequestBuilder.videoFile != null) {
                if (mRequestBuilder.videoKey == null) {
                    mOperationListener.onOperationError(OperationError.NO_DATA_AVAILABLE);
                    return;
                }

                ObjectMetadata objectMetadata = new ObjectMetadata();
                // The content type is set explicitly so the stored S3 object carries the video/mp4
                // type. The image upload passes no metadata at all.
                objectMetadata.setContentType("video/mp4");

                final TransferObserver observer = transferUtility.upload(mRequestBuilder.videoS3Bucket, mRequestBuilder.videoKey, mRequestBuilder.videoFile, objectMetadata);
                observer.setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        // Only COMPLETED produces a result. Other state changes are ignored here,
                        // and failures come through onError.
                        if (TransferState.COMPLETED == state) {
                            successDidUploadVideo(mRequestBuilder.videoName);
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        // Progress goes only to the log, as the count of bytes sent so far. The
                        // operation listener is never told about progress.
                        Log.i("UploadVideoMedia ", String.valueOf(bytesCurrent));
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        // Video failures are reported with the same server error as image
                        // failures.
                        errorDidUploadVideo(ex.getMessage());
                    }

                });
            } else {
                mOperationListener.onOperationError(OperationError.NO_DATA_AVAILABLE);
            }
        }
    }

    /* Error did upload video method*/
    private void errorDidUploadVideo(String error) {
        Log.i("Upload image", "Upload image task error:" + error);
        mOperationListener.onServerError(AWSError.UPLOAD_IMAGE);
    }

    /* Success did upload video method*/
    private void successDidUploadVideo(String videoName) {
        Log.i("", "Success Did Upload video name:" + videoName);
        // The bare name, not the full key, is stored, and it is what the s3FileName check above
        // reads on a later run.
        this.mModel.videoMedia.s3FileName = videoName;

        UploadVideoMediaOperationModel.Response responseModel = new UploadVideoMediaOperationModel.Response(this.mModel.videoMedia);
        mOperationListener.onSuccess(responseModel);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void log() {
        super.log();

        mRequestBuilder.log();
    }

}
