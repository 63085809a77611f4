/*
 * Opens the photo picker from the dashboard and tests its selection limit and its
 * permission-denied state. setUp resets the app, signs in as a parent, installs a camera and
 * exposes seven photos through the media store provider. openPicker taps the dashboard's
 * take-photo entry, chooses the second option and brings up the picker from the intent that choice
 * started, keeping that intent so the picker's result can be handed back to the dashboard later.
 * Each test sets the storage permission before it opens the picker.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.TestSupport;
import com.lanvivo.wise.bee.e2pfamily.models.generic.LocalPhoto;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.activity.BWPhotoPickerActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.main.activity.MainActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.activity.ImageMediaPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J8's photo picker, opened from the dashboard: at most 5 photos, and the access-denied view. */
@RunWith(RobolectricTestRunner.class)
public class BWPhotoPickerActivityTest {

    /**
     * Kept in fields because the limit test later returns the picker's result to this dashboard,
     * using the intent it started the picker with.
     */
    private ActivityController<MainActivity> main;
    private Intent pickerIntent;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.server();
        TestSupport.logInAsParent();
        TestSupport.installCamera();
        // Seven library photos are more than the limit of five, so the grid can show a refused
        // selection.
        TestSupport.mediaProvider(MediaStore.AUTHORITY, TestSupport.photos(7));
    }

    private ActivityController<BWPhotoPickerActivity> openPicker() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The dashboard fills its content asynchronously, so the take-photo view may not exist yet
        // when setup() returns.
        TestSupport.awaitUntil("the dashboard", () -> main.get().findViewById(R.id.takePhotoTextView) != null);
        main.get().findViewById(R.id.takePhotoTextView).performClick();
        // Index 1 selects the library option; in the dashboard test, index 0 leads to the camera
        // instead.
        TestSupport.chooseItem(1);
        // Captured before opening, because returnTo needs the original request intent to deliver
        // the result to the dashboard.
        pickerIntent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        return TestSupport.open(main, BWPhotoPickerActivity.class);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void moreThanFiveSelectionsAreRefused() throws Exception {
        // Granted before the picker is created, so it can load the library without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<BWPhotoPickerActivity> pickerScreen = openPicker();
        BWPhotoPickerActivity picker = pickerScreen.get();
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        // All seven photos are laid out as children, so the index-based clicks below reach real
        // cells.
        TestSupport.awaitUntil("the library", () -> grid.getChildCount() == 7);

        TextView count = picker.findViewById(R.id.selectedPhotosTextView);
        // After two picks the counter appears and reports the count against the maximum of 5.
        for (int i = 0; i < 2; i++) grid.getChildAt(i).findViewById(R.id.imageView).performClick();
        TestSupport.awaitUntil("the count", () -> count.getVisibility() == View.VISIBLE);
        assertEquals("2 photos selected of 5", count.getText().toString());
        // Indices 2 to 5 are four more taps, six in all: the first three fill the limit and the
        // sixth must be refused.
        for (int i = 2; i < 6; i++) grid.getChildAt(i).findViewById(R.id.imageView).performClick();
        TestSupport.awaitUntil("the full count", () -> "5 photos selected of 5".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, grid.getChildAt(4).findViewById(R.id.checkmarkImageView).getVisibility());
        // The fifth cell is checked while the sixth has no checkmark, so the refused tap left no
        // visible mark.
        assertEquals(View.GONE, grid.getChildAt(5).findViewById(R.id.checkmarkImageView).getVisibility());
        picker.findViewById(R.id.doneButton).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // The result carries the five chosen photos as a serialized ArrayList under LOCAL_PHOTOS.
        assertEquals(5, ((ArrayList<LocalPhoto>) result.getSerializableExtra(BWPhotoPickerActivity.LOCAL_PHOTOS)).size());

        // The dashboard takes the photos to the preview.
        TestSupport.leave(pickerScreen);
        // Given an OK result with photos, the dashboard goes on to the image preview screen; open
        // fails if that activity was not started.
        TestSupport.returnTo(main, pickerIntent, Activity.RESULT_OK, result);
        TestSupport.open(main, ImageMediaPreviewActivity.class);
    }

    @Test
    public void deniedAccessShowsTheAccessDeniedView() throws Exception {
        // Denied up front, so the picker has to request the permission when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        BWPhotoPickerActivity picker = openPicker().get();
        // The user answers the permission dialog with deny.
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        // The picker's permission callback is called with a denial for the request it made.
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        TestSupport.awaitUntil("the access-denied view", () -> picker.findViewById(R.id.accessDeniedLayout).getVisibility() == View.VISIBLE);
        // The grid stays empty because no library photos are loaded without access.
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildCount());
    }
}
