/*
 * Runs the video path of a new observation offline, with camera and storage permission granted and
 * a recorder that only answers ACTION_VIDEO_CAPTURE. Video sources are simulated on two sides:
 * TestSupport.mediaProvider serves file contents for a content uri, and
 * ShadowMediaMetadataRetriever gets a first frame and, through video, a duration for the same uri.
 * The main test goes camera, player, delete, document picker, pupil selection and details submit,
 * then reads the saved observation back. The other two check a thumbnail with no duration and a
 * camera retake started from the preview.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.TestSupport;
import com.lanvivo.wise.bee.e2pfamily.models.observation.CurrentObservation;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;
import com.lanvivo.wise.bee.e2pfamily.scenes.main.activity.MainActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.activity.VideoMediaPreviewActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.activity.ObservationDetailsActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.activity.SelectPupilsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9: a new video observation, by the camera or from the video library. */
@RunWith(RobolectricTestRunner.class)
public class NewVideoObservationTest {

    /**
     * Application context used both to key shadow frames and metadata and to place the library
     * file.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private User user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.server();
        user = TestSupport.logInAsParent();
        // Offline, so the submitted observation stays pending.
        TestSupport.setActiveNetwork(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A video recorder: it does not take photos.
        TestSupport.installCamera(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    @Test
    public void aVideoWithoutADurationStillShowsItsThumbnail() throws Exception {
        // Only a frame is registered for this uri, no duration metadata, so the saved video's
        // duration must stay null while the thumbnail still loads.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/video%3A8");
        TestSupport.mediaProvider(uri.getAuthority(), TestSupport.photos(1));
        ShadowMediaMetadataRetriever.addFrame(context, uri, 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        CurrentObservation.getInstance().create();
        CurrentObservation.getInstance().saveVideo(uri.toString());

        ImageView thumbnail = Robolectric.buildActivity(VideoMediaPreviewActivity.class).setup().get().findViewById(R.id.imageView);
        TestSupport.awaitUntil("the thumbnail", () -> thumbnail.getDrawable() != null);
        assertNull(CurrentObservation.getInstance().observation.videos.get(0).duration);
    }

    /** The video the uri names has a first frame and a duration, as MediaMetadataRetriever reads them. */
    private Bitmap video(Uri uri) {
        // A 64 by 48 bitmap is enough to give the thumbnail a non-null drawable.
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(context, uri, 1, frame);
        // METADATA_KEY_DURATION is in milliseconds, so "4000" is four seconds; the metadata is
        // keyed by a DataSource built from the same context and uri as the frame.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        return frame;
    }

    /** A video of the device's library, as the document picker names it. */
    private Uri libraryVideo() throws Exception {
        // The 30000 bytes are zeros; their count is what the size assertion in the main test
        // checks against.
        File file = new File(context.getFilesDir(), "park.mp4");
        Files.write(file.toPath(), new byte[30000]);
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/video%3A7");
        TestSupport.mediaProvider(uri.getAuthority(), file);
        video(uri);
        return uri;
    }

    private Uri cameraOutput(Activity activity) {
        // Peeks rather than pops the capture intent, leaving it in place for
        // TestSupport.answerCamera, and reads the EXTRA_OUTPUT uri the app chose for the
        // recording.
        return shadowOf(activity).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    @Test
    public void aCameraVideoPlaysAndIsReplacedFromTheLibraryThenSaved() throws Exception {
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        TestSupport.awaitUntil("the dashboard", () -> main.findViewById(R.id.takeVideoTextView) != null);
        main.findViewById(R.id.takeVideoTextView).performClick();
        // Item 0 of the source chooser is the camera; item 1, used later, is the library.
        TestSupport.chooseItem(0);
        Uri recorded = cameraOutput(main);
        // The frame and duration are registered for the app's chosen output uri before the camera
        // result comes back.
        video(recorded);
        TestSupport.answerCamera(mainScreen, 20000);

        ActivityController<VideoMediaPreviewActivity> previewScreen = TestSupport.open(mainScreen, VideoMediaPreviewActivity.class);
        VideoMediaPreviewActivity preview = previewScreen.get();
        ImageView thumbnail = preview.findViewById(R.id.imageView);
        TestSupport.awaitUntil("the thumbnail", () -> thumbnail.getDrawable() != null);
        thumbnail.performClick();
        // getNextStartedActivity pops the player intent, which must be an ACTION_VIEW of the
        // recorded uri.
        Intent player = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals(recorded, player.getData());
        // The video player plays it, and the user comes back.
        TestSupport.leave(previewScreen);
        // No request, result 0 and no data is how a return from the player looks.
        TestSupport.returnTo(previewScreen, null, 0, null);

        preview.findViewById(R.id.deleteButton).performClick();
        TestSupport.awaitUntil("the empty preview", () -> thumbnail.getDrawable() == null);
        // Deleting empties both the thumbnail and the observation's video list.
        assertTrue(CurrentObservation.getInstance().observation.videos.isEmpty());

        // The document picker returns a video of the device's library.
        Uri picked = libraryVideo();
        // Tapping the now empty thumbnail offers the source chooser again.
        thumbnail.performClick();
        TestSupport.chooseItem(1);
        Intent documents = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, documents.getAction());
        TestSupport.leave(previewScreen);
        // The picked uri comes back as the data of an ACTION_OPEN_DOCUMENT result with RESULT_OK.
        TestSupport.returnTo(previewScreen, documents, Activity.RESULT_OK, new Intent().setData(picked));
        TestSupport.awaitUntil("the new thumbnail", () -> thumbnail.getDrawable() != null);
        preview.findViewById(R.id.nextButton).performClick();

        ActivityController<SelectPupilsActivity> selectScreen = TestSupport.open(previewScreen, SelectPupilsActivity.class);
        SelectPupilsActivity select = selectScreen.get();
        // Selects the second pupil row; the test then waits for Next in the options menu to become
        // enabled before clicking it.
        TestSupport.pupilRows(select).get(1).performClick();
        TestSupport.awaitUntil("next", () -> shadowOf(select).getOptionsMenu().findItem(R.id.nextButtonId).isEnabled());
        shadowOf(select).clickMenuItem(R.id.nextButtonId);
        ActivityController<ObservationDetailsActivity> detailsScreen = TestSupport.open(selectScreen, ObservationDetailsActivity.class);
        ObservationDetailsActivity details = detailsScreen.get();
        TestSupport.awaitUntil("the comment field", () -> details.findViewById(R.id.editText) != null);
        ((EditText) details.findViewById(R.id.editText)).setText("Riding the bike");
        shadowOf(details).clickMenuItem(R.id.submitItem);

        TestSupport.awaitUntil("the main screen", () -> shadowOf(details).peekNextStartedActivity() != null);
        // backTo unwinds details, pupil selection and preview down to the main screen.
        TestSupport.backTo(mainScreen, detailsScreen, selectScreen, previewScreen);
        List<Observation> saved = TestSupport.awaitObservations(user.username, 1);
        assertEquals("Riding the bike", saved.get(0).comment);
        assertEquals(1, saved.get(0).pupils.size());
        // The library video replaced the recorded one, so its uri is the one saved.
        assertEquals(picked.toString(), saved.get(0).videos.get(0).uriString);
        // 30000 bytes divided by 1024 is about 29.297, within the 0.01 tolerance of 29.3.
        assertEquals(29.3, saved.get(0).videos.get(0).size, 0.01);
    }

    @Test
    public void thePreviewRetakesTheVideoWithTheCamera() throws Exception {
        CurrentObservation.getInstance().create();
        // The preview starts with a library video already in the observation.
        CurrentObservation.getInstance().saveVideo(libraryVideo().toString());
        ActivityController<VideoMediaPreviewActivity> previewScreen = Robolectric.buildActivity(VideoMediaPreviewActivity.class).setup();
        VideoMediaPreviewActivity preview = previewScreen.get();
        ImageView thumbnail = preview.findViewById(R.id.imageView);
        TestSupport.awaitUntil("the first thumbnail", () -> thumbnail.getDrawable() != null);

        ((RecyclerView) preview.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.imageView).performClick();
        // The tap on the first recycler item opens the chooser, where item 0 is the camera.
        TestSupport.chooseItem(0);
        Uri recorded = cameraOutput(preview);
        video(recorded);
        TestSupport.answerCamera(previewScreen, 20000);

        TestSupport.awaitUntil("the thumbnail", () -> thumbnail.getDrawable() != null);
        // The first video is now the recorded one, not the library video the preview started with.
        assertEquals(recorded.toString(), CurrentObservation.getInstance().observation.videos.get(0).uriString);
    }
}
