/*
 * Persists dashboard media choices. Image and video URIs are stored on the CurrentObservation
 * singleton, and a single photo can be saved to the device library through
 * SaveLocalPhotoOperation. removeCurrentUserLoginDate clears the stored login date in shared
 * preferences.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.worker;

import com.lanvivo.wise.bee.e2pfamily.managers.shared.preferences.SharedPreferencesManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.LocalPhoto;
import com.lanvivo.wise.bee.e2pfamily.models.observation.CurrentObservation;
import com.lanvivo.wise.bee.e2pfamily.operations.library.photo.save.SaveLocalPhotoOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.library.photo.save.SaveLocalPhotoOperationModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class DashboardWorker {

    public DashboardWorker(DashboardWorkerDelegate delegate) {
        this.mDelegate = new WeakReference<>(delegate);
    }

    private WeakReference<DashboardWorkerDelegate> mDelegate;

    public void saveVideoUri(String videoUri) {
        CurrentObservation.getInstance().saveVideo(videoUri);
    }

    public void saveImage(String imageUri) {
        // A null URI is ignored; otherwise the single URI is wrapped in a new ArrayList so it goes
        // through the same list-based saveImages call.
        if (imageUri != null) {
            CurrentObservation.getInstance().saveImages(new ArrayList<>(Collections.singletonList(imageUri)));
        }
    }

    public void saveImages(ArrayList<String> images) {
        // The caller's list is handed over as is and is not copied here.
        CurrentObservation.getInstance().saveImages(images);
    }

    public void saveImageToPhotoLibrary(String imageUri) {
        LocalPhoto localPhoto = new LocalPhoto();
        localPhoto.uriString = imageUri;
        SaveLocalPhotoOperationModel.Request request = new SaveLocalPhotoOperationModel.Request(localPhoto);
        // run() is invoked directly here rather than being handed to an executor.
        new SaveLocalPhotoOperation(request, null).run();
    }

    public void saveVideoToLibrary(String videoUri) {
    }

    public void removeCurrentUserLoginDate() {
        // Storing null is how the saved login date is cleared.
        SharedPreferencesManager.getInstance().saveCurrentUserLoginDate(null);
    }
}
