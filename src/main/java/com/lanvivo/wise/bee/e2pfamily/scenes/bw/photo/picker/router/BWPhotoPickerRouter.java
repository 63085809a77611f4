/*
 * Routes the photo picker scene and keeps its data store. It holds the activity only weakly, so
 * calls made after the activity is gone do nothing. Navigation is limited to closing the activity,
 * and that close is posted to the UI thread. The data store stays null until setDataStore is
 * called.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.activity.BWPhotoPickerActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.interactor.BWPhotoPickerDataStore;

import java.lang.ref.WeakReference;

public class BWPhotoPickerRouter implements BWPhotoPickerRoutingLogic, BWPhotoPickerDataPassing
{

    private final WeakReference<BWPhotoPickerActivity> mActivity;
    /**
     * Held strongly, unlike the activity, so the store lives as long as this router.
     */
    private BWPhotoPickerDataStore mDataStore;

    public BWPhotoPickerRouter(BWPhotoPickerActivity activity) {
        this.mActivity = new WeakReference<BWPhotoPickerActivity>(activity);
    }

    // MARK: Data passing

    @Override
    public BWPhotoPickerDataStore getDataStore() {
        return this.mDataStore;
    }

    @Override
    public void setDataStore(BWPhotoPickerDataStore dataStore) {
        this.mDataStore = dataStore;
    }

    // MARK: Navigation

    @Override
    public void finishActivity() {
        // The activity is checked before posting, so no UI work is queued once it has been
        // collected.
        if (this.mActivity != null && this.mActivity.get() != null) {
            // Posting to the UI thread lets finishActivity be called from any thread, because
            // finish runs where the activity expects it.
            this.mActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.get().finish();
                }
            });
        }
    }
}
