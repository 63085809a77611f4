/*
 * Carries out the image preview scene's navigation through the fragment that created it, and holds
 * the data store exposed by the data-passing interface. Because the fragment is held weakly, each
 * navigation first checks that the fragment still exists and is attached to an activity, and does
 * nothing otherwise. The data store starts as null and changes only through setDataStore.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.router;

import android.app.Activity;

import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.activity.BWPhotoPickerActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.fragment.ImageMediaPreviewFragment;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.interactor.ImageMediaPreviewDataStore;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.activity.SelectPupilsActivity;

import java.lang.ref.WeakReference;

public class ImageMediaPreviewRouter implements ImageMediaPreviewRoutingLogic, ImageMediaPreviewDataPassing {

    /*
    |--------------------------------------------------------------------------
    | Attributes
    |--------------------------------------------------------------------------
    */

    private final WeakReference<ImageMediaPreviewFragment> mFragment;
    /**
     * Stays null until setDataStore is called; getDataStore returns whatever was last set,
     * including null.
     */
    private ImageMediaPreviewDataStore mDataStore;

    /*
    |--------------------------------------------------------------------------
    | Constructor
    |--------------------------------------------------------------------------
    */

    public ImageMediaPreviewRouter(ImageMediaPreviewFragment callerFragment) {
        this.mFragment = new WeakReference<>(callerFragment);
    }

    /*
    |--------------------------------------------------------------------------
    | Data Passing
    |--------------------------------------------------------------------------
    */

    @Override
    public ImageMediaPreviewDataStore getDataStore() {
        return this.mDataStore;
    }

    @Override
    public void setDataStore(ImageMediaPreviewDataStore dataStore) {
        this.mDataStore = dataStore;
    }

    /*
    |--------------------------------------------------------------------------
    | Routing Logic Methods
    |--------------------------------------------------------------------------
    */

    @Override
    public void finishActivity() {

        // getActivity() returns null once the fragment is detached, so both the fragment and its
        // activity are checked before finishing.
        if (this.mFragment != null && this.mFragment.get() != null) {

            Activity activity = this.mFragment.get().getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void navigateToSelectPupilsScene() {

        if (this.mFragment != null && this.mFragment.get() != null) {

            Activity activity = this.mFragment.get().getActivity();
            if (activity != null) {
                SelectPupilsActivity.startActivity(activity);
            }
        }
    }

    @Override
    public void navigateToBWPhotoPickerScene(Integer totalSelectablePhotos) {

        if (this.mFragment != null && this.mFragment.get() != null) {

            Activity activity = this.mFragment.get().getActivity();
            if (activity != null) {

                BWPhotoPickerModels.Model model = new BWPhotoPickerModels.Model(totalSelectablePhotos);
                // The fragment itself, not the activity, is handed to BWPhotoPickerActivity, so
                // here the activity check only confirms that the fragment is attached. The photo
                // count, which may be null, goes into the picker's model unchanged.
                BWPhotoPickerActivity.startActivity(this.mFragment.get(), model);
            }
        }
    }
}
