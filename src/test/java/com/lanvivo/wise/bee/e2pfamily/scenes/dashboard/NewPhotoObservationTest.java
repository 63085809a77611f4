/*
 * Follows a new photo observation from the dashboard to the outbox through the preview, the photo
 * picker, pupil selection and the details screen, with the device offline so the saved observation
 * stays stored locally. Each screen is brought up from the intent its predecessor started, and
 * results are passed back with TestSupport.returnTo, so the screens run in the same order as on a
 * device. The final assertions read the stored observation and check its comment, pupils and
 * images, including which photo survived the delete.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.dashboard;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.TestSupport;
import com.lanvivo.wise.bee.e2pfamily.managers.shared.preferences.SharedPreferencesManager;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.activity.BWPhotoPickerActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.main.activity.MainActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.activity.ImageMediaPreviewActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.activity.ObservationDetailsActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.activity.SelectPupilsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8: a new photo observation from the dashboard to the outbox. */
@RunWith(RobolectricTestRunner.class)
public class NewPhotoObservationTest {

    private User user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.server();
        // The parent user is kept so the test can look up its stored observations at the end.
        user = TestSupport.logInAsParent();
        // Offline, so the outbox keeps what is saved.
        TestSupport.setActiveNetwork(null);
        // Both permissions are granted ahead of time, so neither the camera nor the picker stops
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestSupport.installCamera();
    }

    @Test
    public void aPhotoFromTheCameraAndTheLibraryIsSavedToTheOutbox() throws Exception {
        // With this setting on, submitting shows a confirmation dialog that the test has to
        // answer.
        SharedPreferencesManager.getInstance().saveUploadConfirmationSetting(true);
        File[] library = TestSupport.photos(3);
        TestSupport.mediaProvider(MediaStore.AUTHORITY, library);
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        TestSupport.awaitUntil("the dashboard", () -> main.findViewById(R.id.takePhotoTextView) != null);

        main.findViewById(R.id.takePhotoTextView).performClick();
        TestSupport.chooseItem(0);
        // Returns the URI of the photo the camera produced; the first saved image must carry this
        // exact URI string.
        Uri photo = TestSupport.answerCamera(mainScreen, 2000);
        ActivityController<ImageMediaPreviewActivity> previewScreen = TestSupport.open(mainScreen, ImageMediaPreviewActivity.class);
        ImageMediaPreviewActivity preview = previewScreen.get();
        RecyclerView slots = preview.findViewById(R.id.recyclerView);
        // The preview has five slots; more than two laid-out children are needed so that slots 0
        // and 1 can be inspected.
        TestSupport.awaitUntil("slot 1", () -> slots.getAdapter().getItemCount() == 5 && slots.getChildCount() > 2);
        // The main placeholder is hidden because the camera photo is shown; slot 0 holds that
        // photo and slot 1 is the next empty slot.
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.placeholderImageView).getVisibility());
        assertEquals(View.VISIBLE, slots.getChildAt(1).findViewById(R.id.placeholderImageView).getVisibility());
        assertTrue(slots.getChildAt(0).findViewById(R.id.placeholderImageView).getVisibility() != View.VISIBLE);

        // Tapping an empty slot offers a source; choosing item 1 opens the library picker from the
        // preview, not from the dashboard.
        slots.getChildAt(1).findViewById(R.id.imageView).performClick();
        TestSupport.chooseItem(1);
        android.content.Intent pickerIntent = shadowOf(preview).getNextStartedActivityForResult().intent;
        ActivityController<BWPhotoPickerActivity> pickerScreen = TestSupport.open(previewScreen, BWPhotoPickerActivity.class);
        BWPhotoPickerActivity picker = pickerScreen.get();
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        TestSupport.awaitUntil("the library", () -> grid.getChildCount() == 3);
        // Library photos 0 and 2 are picked, so the preview then holds three photos: the camera
        // one and these two.
        grid.getChildAt(0).findViewById(R.id.imageView).performClick();
        grid.getChildAt(2).findViewById(R.id.imageView).performClick();
        TestSupport.awaitUntil("done", () -> picker.findViewById(R.id.doneButton).isEnabled());
        picker.findViewById(R.id.doneButton).performClick();
        TestSupport.leave(pickerScreen);
        TestSupport.returnTo(previewScreen, pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Slot 2 filling up shows the picker's result was applied after the camera photo and the
        // first library photo.
        TestSupport.awaitUntil("three photos", () -> slots.getChildAt(2).findViewById(R.id.placeholderImageView).getVisibility() != View.VISIBLE);

        // Selecting slot 2 and deleting removes the third library photo, which leaves the camera
        // photo and library[0].
        slots.getChildAt(2).findViewById(R.id.imageView).performClick();
        preview.findViewById(R.id.deleteButton).performClick();
        TestSupport.awaitUntil("the deleted slot", () -> slots.getChildAt(2).findViewById(R.id.placeholderImageView).getVisibility() == View.VISIBLE);
        preview.findViewById(R.id.nextButton).performClick();

        ActivityController<SelectPupilsActivity> selectScreen = TestSupport.open(previewScreen, SelectPupilsActivity.class);
        SelectPupilsActivity select = selectScreen.get();
        List<View> rows = TestSupport.pupilRows(select);
        // Every pupil row is tapped; the saved observation must then list two pupils.
        for (View row : rows) row.performClick();
        TestSupport.awaitUntil("next", () -> shadowOf(select).getOptionsMenu().findItem(R.id.nextButtonId).isEnabled());
        shadowOf(select).clickMenuItem(R.id.nextButtonId);

        ActivityController<ObservationDetailsActivity> detailsScreen = TestSupport.open(selectScreen, ObservationDetailsActivity.class);
        ObservationDetailsActivity details = detailsScreen.get();
        TestSupport.awaitUntil("the comment field", () -> details.findViewById(R.id.editText) != null);
        ((EditText) details.findViewById(R.id.editText)).setText("Building a tower");
        shadowOf(details).clickMenuItem(R.id.submitItem);
        TestSupport.awaitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

        // Submitting starts the main screen again; backTo then closes the three screens above the
        // dashboard.
        TestSupport.awaitUntil("the main screen", () -> shadowOf(details).peekNextStartedActivity() != null);
        TestSupport.backTo(mainScreen, detailsScreen, selectScreen, previewScreen);
        TestSupport.awaitUntil("the outbox tab", () -> main.findViewById(R.id.outboxFrameLayout).getVisibility() == View.VISIBLE);
        // Waits until exactly one observation is stored for the user, which holds because the
        // device is offline and nothing is uploaded.
        List<Observation> saved = TestSupport.awaitObservations(user.username, 1);
        assertEquals("Building a tower", saved.get(0).comment);
        assertEquals(2, saved.get(0).pupils.size());
        assertEquals(2, saved.get(0).images.size());
        // The camera photo is stored by its URI string while the library photo is stored by
        // absolute file path, and the two keep the slot order.
        assertEquals(photo.toString(), saved.get(0).images.get(0).uriString);
        assertEquals(library[0].getAbsolutePath(), saved.get(0).images.get(1).uriString);
    }
}
