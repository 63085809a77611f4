/*
 * Wraps the photo picker fragment in an activity that is started for a result and hands the chosen
 * photos back to the caller. Callers launch it through either startActivity helper, which stores
 * the model as a serializable extra and uses REQUEST_CODE. onCreate builds the router, inflates
 * the layout and then adds the fragment into its frame, passing the model on. The fragment reports
 * back through BWPhotoPickerFragmentInterface: an import call sets a RESULT_OK intent holding one
 * photo or a list, and the dismiss call after it finishes the scene through the router.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.models.generic.LocalPhoto;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.fragment.BWPhotoPickerFragment;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.fragment.BWPhotoPickerFragmentInterface;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.router.BWPhotoPickerRouter;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.router.BWPhotoPickerRoutingLogic;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BWPhotoPickerActivity extends AppCompatActivity implements BWPhotoPickerFragmentInterface {
    // Constants
    public final static int REQUEST_CODE = 1000;
    private static final String MODEL = "BWPhotoPickerActivityModel";
    public final static String LOCAL_PHOTO = "BWPhotoPickerLocalPhoto";
    public final static String LOCAL_PHOTOS = "BwPhotoPickerLocalPhotos";

    // VIP Components
    private WeakReference<BWPhotoPickerFragment> mFragment;
    public BWPhotoPickerRoutingLogic mRouter;

    // Present & Launch
    public static void startActivity(Activity activity, BWPhotoPickerModels.Model model) {
        Intent intent = new Intent(activity, BWPhotoPickerActivity.class);
        intent.putExtra(MODEL, model);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Launching through the fragment sends the result to that fragment's onActivityResult rather
     * than to its activity's.
     */
    public static void startActivity(Fragment fragment, BWPhotoPickerModels.Model model) {
        Intent intent = new Intent(fragment.getContext(), BWPhotoPickerActivity.class);
        intent.putExtra(MODEL, model);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Returns null when the caller put no model in the intent; the fragment then leaves its
     * interactor without one.
     */
    private BWPhotoPickerModels.Model getIntentModel() {
        BWPhotoPickerModels.Model intentModel;

        Intent intent = getIntent();

        if (intent.hasExtra(MODEL)) {
            intentModel = (BWPhotoPickerModels.Model) intent.getSerializableExtra(MODEL);
        } else {
            intentModel = null;
        }

        return intentModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the fragment is added, because the fragment goes into the
        // frameLayout container defined in it.
        setup();
        setupContentView();
        addFragments();
    }

    private void setup() {
        mRouter = new BWPhotoPickerRouter(this);
    }

    private void setupContentView() {
        setContentView(R.layout.activity_bw_photo_picker);
    }

    private void addFragments() {
        addBWPhotoPickerFragment();
    }

    private void addBWPhotoPickerFragment() {
        // This runs on every onCreate; a recreated activity keeps the fragment restored from saved
        // state.
        BWPhotoPickerFragment bwPhotoPickerFragment = (BWPhotoPickerFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (bwPhotoPickerFragment == null) {
            bwPhotoPickerFragment = BWPhotoPickerFragment.newInstance(getIntentModel());
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, bwPhotoPickerFragment).commit();
        }

        mFragment = new WeakReference<>(bwPhotoPickerFragment);
    }

    // BW Photo Picker Fragment Interface
    @Override
    public void bwPhotoPickerFragmentShouldDismissScene() {
        // Finishing is left to the router, which was given this activity in setup.
        mRouter.finishActivity();
    }

    @Override
    public void bwPhotoPickerFragmentShouldImportPhoto(LocalPhoto photo) {
        // Only records the result; the activity keeps running until the dismiss callback finishes
        // it, and the last setResult before that is the one delivered.
        Intent intent = new Intent();
        intent.putExtra(LOCAL_PHOTO, photo);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void bwPhotoPickerFragmentShouldImportPhotos(ArrayList<LocalPhoto> photos) {
        Intent intent = new Intent();
        intent.putExtra(LOCAL_PHOTOS, photos);
        setResult(RESULT_OK, intent);
    }
}
