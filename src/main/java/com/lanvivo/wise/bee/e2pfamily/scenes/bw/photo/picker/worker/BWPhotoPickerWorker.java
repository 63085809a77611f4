/*
 * Loads the device's local photos through GetLocalPhotosOperation and passes the list to a
 * delegate that is held only weakly, so a pending operation does not keep the delegate alive. Only
 * the success callback forwards anything; the two error callbacks return without calling the
 * delegate.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.worker;

import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError;
import com.lanvivo.wise.bee.e2pfamily.operations.library.photo.get.GetLocalPhotosOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.library.photo.get.GetLocalPhotosOperationModel;

import java.lang.ref.WeakReference;

public class BWPhotoPickerWorker {
    /**
     * Weak, so the worker never extends the delegate's lifetime; get() returns null once the
     * delegate has been collected.
     */
    private WeakReference<BWPhotoPickerWorkerDelegate> mDelegate;

    public BWPhotoPickerWorker(BWPhotoPickerWorkerDelegate delegate) {
        this.mDelegate = new WeakReference<>(delegate);
    }

    /**
     * Each call starts a new operation, so several calls can each deliver a result to the
     * delegate.
     */
    public void fetchLocalPhotos() {
        new GetLocalPhotosOperation(new OperationListener<GetLocalPhotosOperationModel.Response>() {
            @Override
            public void onSuccess(GetLocalPhotosOperationModel.Response response) {
                // The reference is read once, so a delegate collected meanwhile is skipped.
                BWPhotoPickerWorkerDelegate delegate = mDelegate != null ? mDelegate.get() : null;
                if (delegate != null) {
                    delegate.successDidFetchLocalPhotos(response.localPhotos);
                }
            }

            @Override
            public void onOperationError(OperationError error) {

            }

            @Override
            public void onServerError(com.lanvivo.wise.bee.e2pfamily.operations.errors.Error error) {

            }
        }).run();
    }
}
