/*
 * Asks Android's media scanner to index one photo file by broadcasting
 * ACTION_MEDIA_SCANNER_SCAN_FILE with the photo's uriString. It reports success as soon as the
 * broadcast is sent and does not wait for the scan to finish. If ContextManager has no context, it
 * reports NO_CONTEXT_AVAILABLE instead and sends nothing.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.library.photo.save;

import android.content.Intent;
import android.net.Uri;

import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.operations.base.Operation;
import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError;

public class SaveLocalPhotoOperation extends Operation {

    private final SaveLocalPhotoOperationModel.Request mModel;
    private final OperationListener<SaveLocalPhotoOperationModel.Response> mOperationListener;

    public SaveLocalPhotoOperation(final SaveLocalPhotoOperationModel.Request model,
                                   final OperationListener<SaveLocalPhotoOperationModel.Response> operationListener) {
        mModel = model;
        mOperationListener = operationListener;
    }

    @Override
    public void run() {
        super.run();

        // Checked first, because the broadcast needs a context to send from.
        if (ContextManager.getInstance().getContext() == null) {
            noContextAvailableErrorBlock();
            return;
        }

        final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The request and its photo must be non-null, or reading uriString throws.
        mediaScanIntent.setData(Uri.parse(mModel.photo.uriString));
        ContextManager.getInstance().getContext().sendBroadcast(mediaScanIntent);

        successBlock();
    }

    /**
     * Both callbacks tolerate a null listener, so the operation can run with no one listening.
     */
    private void successBlock() {
        if (mOperationListener != null) {
            mOperationListener.onSuccess(new SaveLocalPhotoOperationModel.Response());
        }
    }

    private void noContextAvailableErrorBlock() {
        if (mOperationListener != null) {
            mOperationListener.onOperationError(OperationError.NO_CONTEXT_AVAILABLE);
        }
    }
}
