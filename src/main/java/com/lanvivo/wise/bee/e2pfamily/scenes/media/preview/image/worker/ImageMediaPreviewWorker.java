/*
 * Connects the image preview scene to the shared CurrentObservation singleton and to the
 * photo-library save operation. fetchImages hands the observation's current image list to the
 * delegate synchronously, before it returns. Save and delete calls pass straight through to the
 * singleton, and saving to the library builds a LocalPhoto request and runs the operation on the
 * calling thread.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.worker;

import com.lanvivo.wise.bee.e2pfamily.models.generic.LocalPhoto;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;
import com.lanvivo.wise.bee.e2pfamily.models.observation.CurrentObservation;
import com.lanvivo.wise.bee.e2pfamily.operations.library.photo.save.SaveLocalPhotoOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.library.photo.save.SaveLocalPhotoOperationModel;

import java.lang.ref.WeakReference;

public class ImageMediaPreviewWorker {

    /**
     * Held weakly, so fetchImages quietly does nothing once the delegate has been released.
     */
    private WeakReference<ImageMediaPreviewWorkerDelegate> mDelegate;

    public ImageMediaPreviewWorker (ImageMediaPreviewWorkerDelegate delegate) {
        mDelegate = new WeakReference<>(delegate);
    }

    public void fetchImages () {
        if (mDelegate == null || mDelegate.get() == null) {
            return;
        }

        // The observation's own list is passed, so any change the delegate makes to it also
        // changes the observation.
        mDelegate.get().successDidFetchImages(CurrentObservation.getInstance().observation.images);
    }

    public void saveImageMedia (ImageMedia imageMedia) {
        CurrentObservation.getInstance().saveImageMedia(imageMedia);
    }

    public void deleteImageMedia (ImageMedia imageMedia) {
        CurrentObservation.getInstance().deleteImageMedia(imageMedia);
    }

    public void saveImageToPhotoLibrary(String uriString) {
        LocalPhoto localPhotoModel = new LocalPhoto();
        localPhotoModel.uriString = uriString;
        SaveLocalPhotoOperationModel.Request request = new SaveLocalPhotoOperationModel.Request(localPhotoModel);

        // The operation runs directly on the calling thread with null as its second argument, and
        // this method reports nothing about the outcome.
        new SaveLocalPhotoOperation(request, null).run();
    }
}
