/*
 * Uploads one image file to an S3 bucket and reports the outcome to an OperationListener. The
 * constructor builds an UploadImageMediaRequestBuilder at once, so the bucket, object key, name
 * and local file are worked out when the operation is created. run then hands the upload to
 * TaskRunner. An image whose s3FileName is already set counts as uploaded and is reported as a
 * success without any transfer. When a transfer completes, the S3 name is written into the
 * request's ImageMedia, and the Response carries that same object back.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.media.image.upload;

import android.util.Log;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.lanvivo.wise.bee.e2pfamily.extensions.task_runner.TaskRunner;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.operations.aws.AWSConfigurator;
import com.lanvivo.wise.bee.e2pfamily.operations.base.Operation;
import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.AWSError;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError;

public class UploadImageMediaOperation extends Operation {
    private final UploadImageMediaOperationModel.Request mModel;
    private final OperationListener<UploadImageMediaOperationModel.Response> mOperationListener;
    private final UploadImageMediaRequestBuilder mRequestBuilder;


    public UploadImageMediaOperation(UploadImageMediaOperationModel.Request model, OperationListener<UploadImageMediaOperationModel.Response> opListener) {
        this.mModel = model;
        this.mOperationListener = opListener;
        // Building the request here means the file lookup and key building run on the thread that
        // creates the operation, before run is ever called.
        this.mRequestBuilder = new UploadImageMediaRequestBuilder(model);
    }

    @Override
    public void run() {
        super.run();

        // run returns at once, so results reach the caller only through mOperationListener, either
        // from this background task or from the transfer callbacks.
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
        // the unchanged media and no transfer starts. Because a completed upload sets this field,
        // running the same request a second time skips the upload.
        if (mModel.imageMedia.s3FileName != null && !mModel.imageMedia.s3FileName.isEmpty()) {
            UploadImageMediaOperationModel.Response responseModel = new UploadImageMediaOperationModel.Response(this.mModel.imageMedia);
            mOperationListener.onSuccess(responseModel);
        } else {
            // A null file from the builder means no local data could be found for the image's URI,
            // and that is reported as NO_DATA_AVAILABLE.
            if (mRequestBuilder.imageFile != null) {
                if (mRequestBuilder.imageKey == null) {
                    mOperationListener.onOperationError(OperationError.NO_DATA_AVAILABLE);
                    return;
                }

                final TransferObserver observer = transferUtility.upload(mRequestBuilder.imageS3Bucket, mRequestBuilder.imageKey, mRequestBuilder.imageFile);
                observer.setTransferListener(new TransferListener() {

                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        // Only COMPLETED produces a result. Other state changes pass without a
                        // call, and failures reach the listener through onError.
                        if (TransferState.COMPLETED == state) {
                            successDidUploadImage(mRequestBuilder.imageName);
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        errorDidUploadImage(ex.getMessage());
                    }

                });
            } else {
                mOperationListener.onOperationError(OperationError.NO_DATA_AVAILABLE);
            }
        }
    }

    /* Error did upload image method*/
    private void errorDidUploadImage(String error) {
        Log.d("Upload image", "Upload image task error:" + error);
        mOperationListener.onServerError(AWSError.UPLOAD_IMAGE);
    }

    /* Success did upload image method*/
    private void successDidUploadImage(String imageName) {
        Log.d("", "Success Did Upload imageName:" + imageName);
        // The stored value is the bare name, not the full key, and it is what the s3FileName check
        // in uploadWithTransferUtility reads on a later run.
        this.mModel.imageMedia.s3FileName = imageName;

        UploadImageMediaOperationModel.Response responseModel = new UploadImageMediaOperationModel.Response(this.mModel.imageMedia);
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
