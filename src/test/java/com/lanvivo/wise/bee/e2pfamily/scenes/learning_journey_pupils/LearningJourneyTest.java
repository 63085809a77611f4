/*
 * Exercises the learning-journey screens for a signed-in parent against the local server: the
 * pupil list, the paged observation list with its status row, an observation's media pager and
 * comments, and full-screen video. Every test moves through the screens as a user would, with next
 * bringing up each activity from the intent its predecessor started. waitFor runs main-looper
 * tasks one at a time until a condition holds, and each check on the UI goes through it. The row,
 * cell, page and photo helpers return null for anything not yet laid out, so a condition can poll
 * them safely. The last test parses a single observation JSON directly, with no screen.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.TestSupport;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.fetching_items.FetchingItemsRecyclerViewAdapter;
import com.lanvivo.wise.bee.e2pfamily.components.holders.TitleHeaderFooterView;
import com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view.MediaPaginationView;
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.activity.FullscreenVideoActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.activity.LearningJourneyCommentsActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.activity.LearningJourneyObservationDetailsActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.activity.LearningJourneyObservationsActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.activity.LearningJourneyPupilsActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.style.LearningJourneyPupilsStyle;
import com.lanvivo.wise.bee.e2pfamily.workers.observation.upload.UploadObservationWorker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11, the learning journey, through its screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LearningJourneyTest {

    private StandInServer server;
    private User user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        // The screens read the signed-in user from CurrentUser, so it is set before any activity
        // is built.
        user = TestSupport.login("E2P123", "jane.parent", "family123").user;
        CurrentUser.getInstance().setUser(user);
    }

    @Test
    public void pupilsShowTheirPhotoOrTheirGenderPlaceholder() {
        RecyclerView pupils = Robolectric.buildActivity(LearningJourneyPupilsActivity.class).setup().get().findViewById(R.id.recyclerViewId);
        // Both pupils' images load asynchronously, so the test waits until each row shows a
        // bitmap.
        waitFor(() -> photo(row(pupils, "Oliver Parent")) != null && photo(row(pupils, "Amelia Parent")) != null);

        ImageView oliver = row(pupils, "Oliver Parent").findViewById(R.id.imageViewId);
        ImageView amelia = row(pupils, "Amelia Parent").findViewById(R.id.imageViewId);
        LearningJourneyPupilsStyle.CellModel cell = LearningJourneyPupilsStyle.Companion.getInstance().getCellModel();
        // A real profile photo is cropped to fill the view, and it is not the placeholder bitmap.
        assertEquals(ImageView.ScaleType.CENTER_CROP, oliver.getScaleType());
        assertNotSame(cell.getBoyPlaceholderImage(), photo(oliver));
        // This pupil has no profile image on the server, so the row shows the shared girl
        // placeholder centred at its own size.
        assertEquals(ImageView.ScaleType.CENTER, amelia.getScaleType());
        assertSame(cell.getGirlPlaceholderImage(), photo(amelia));
    }

    @Test
    public void observationsComeThirtyAPageAndTheNextPageAddsToTheFirstWithThumbnails() {
        // The oldest of the thirty has no comment or media, so it is not listed, and the full page
        // still asks for the next.
        for (int i = 0; i < 30; i++) server.addObservation(101, new Date(), i == 0 ? null : "Painting " + i, null);
        // The pupil already has two observations on the server, so these thirty fill the first
        // page and a second page must be fetched.
        RecyclerView observations = observationsOfOliver().get().findViewById(R.id.recyclerViewId);
        // Twenty-nine are listed because the observation with neither comment nor media is
        // dropped.
        waitFor(() -> observations.getAdapter().getItemCount() == 29);

        // Scrolling to the last listed cell makes the adapter request the next page.
        observations.scrollToPosition(28);
        FetchingItemsRecyclerViewAdapter adapter = (FetchingItemsRecyclerViewAdapter) observations.getAdapter();
        waitFor(adapter::getNoMoreItems);
        // 29 new observations, the 2 older ones from the second page and 1 status row give 32
        // items.
        assertEquals(29 + 2 + 1, adapter.getItemCount());
        // The last one, 5001, is the only one with an image.
        observations.scrollToPosition(31);
        waitFor(() -> statusRow(observations) != null && photo(cell(observations, 30)) != null);
        assertEquals("No more observations", statusRow(observations).getText().toString());
        // The thumbnail bitmap at cell 30 must be 160 pixels wide.
        assertEquals(160, photo(cell(observations, 30)).getWidth());
    }

    @Test
    public void failedFetchShowsTheErrorRowAndTappingItFetchesAgain() {
        server.setDown(true);
        RecyclerView observations = observationsOfOliver().get().findViewById(R.id.recyclerViewId);
        // With the server down the first fetch fails, and the last row shows the error text.
        waitFor(() -> statusRow(observations) != null);
        assertEquals("The observations could not be loaded. Tap to try again.", statusRow(observations).getText().toString());

        server.setDown(false);
        // Tapping the error row retries the fetch; with the server back up, it lists the two
        // observations and then the end row, three items.
        statusRow(observations).performClick();
        waitFor(() -> observations.getAdapter().getItemCount() == 3 && statusRow(observations) != null);
        assertEquals("No more observations", statusRow(observations).getText().toString());
    }

    @Test
    public void observationShowsItsImageAndCommentCountThenItsComments() {
        // 5001, the older of Oliver's two observations: one image, one comment.
        ActivityController<?> details = openObservation(observationsOfOliver(), 2, 1);
        MediaPaginationView pager = details.get().findViewById(R.id.mediaPaginationViewId);
        waitFor(() -> photo(page(pager, 0)) != null);
        assertEquals(1, pager.getAdapter().getItemCount());
        // Same 160-pixel width as its list thumbnail.
        assertEquals(160, photo(page(pager, 0)).getWidth());
        Button commentsButton = details.get().findViewById(R.id.commentsButtonId);
        // The button text counts the observation's comments, in the singular for one.
        assertEquals("1 comment", commentsButton.getText().toString());

        commentsButton.performClick();
        RecyclerView comments = next(details, LearningJourneyCommentsActivity.class).get().findViewById(R.id.recyclerViewId);
        // The comments screen lists the single comment with its author, text and formatted date.
        waitFor(() -> comments.getChildCount() == 1);
        View comment = comments.getChildAt(0);
        assertEquals("Ms Taylor", text(comment, R.id.observerNameTextViewId));
        assertEquals("Oliver built a tall tower with the blocks.", text(comment, R.id.commentTextViewId));
        assertEquals("04/03/2024", text(comment, R.id.createdAtTextViewId));
    }

    @Test
    public void uploadedVideoIsPagedAfterItsImagesAndPlaysFullScreen() throws Exception {
        Observation uploaded = TestSupport.observationWithMedia(user);
        new UploadObservationWorker(uploaded).upload();
        // The upload runs asynchronously, so the test waits until the server has recorded the post
        // before reading the list.
        waitFor(() -> server.observationPosts().size() == 1);

        // The upload is Oliver's newest observation: two images, then the video.
        ActivityController<?> details = openObservation(observationsOfOliver(), 3, 0);
        MediaPaginationView pager = details.get().findViewById(R.id.mediaPaginationViewId);
        waitFor(() -> pager.getAdapter().getItemCount() == 3);
        // The video page comes after both image pages, at index 2; setCurrentItem with false skips
        // the scroll animation.
        pager.getViewPager().setCurrentItem(2, false);
        waitFor(() -> page(pager, 2) != null);
        // The video page shows a bitmap 64 pixels wide.
        assertEquals(64, photo(page(pager, 2)).getWidth());

        page(pager, 2).performClick();
        VideoView video = next(details, FullscreenVideoActivity.class).get().findViewById(R.id.videoViewId);
        String url = "https://e2p-family-videos.s3.amazonaws.com/school-42/videos/" + uploaded.videos.get(0).localId + ".mp4";
        // The full-screen player must be given the video's URL in the video bucket, built from the
        // uploaded video's local id.
        waitFor(() -> url.equals(shadowOf(video).getVideoURIString()));
    }

    @Test
    public void observationWithoutDatesFallsBackToNowForItAndItsCommentImageAndVideo() throws Exception {
        // org.json accepts single-quoted strings, so the JSON can be written inline; it has no
        // observation date, the image date is empty and the video date is missing.
        JSONObject json = new JSONObject("{'ObservationHeaderId': 7, 'APIObservationComments': [{'Text': 'Well done'}],"
                + " 'APIPupilObservationFilesDto': {'APIObservationImages': [{'URL': 'a.jpg', 'ChangedOn': ''}], 'APIObservationVideos': [{'URL': 'b.mp4'}]}}");
        // Taken before parsing, so any date set to the current time during parsing is at or after
        // it.
        long before = System.currentTimeMillis();

        LearningJourneyObservation observation = LearningJourneyObservation.Companion.fromJSONObject(json);

        // Each missing or empty date (observation, comment, image and video) must fall back to a
        // time no earlier than before.
        for (Date date : new Date[]{observation.getCreatedAt(), observation.getComments().get(0).getCreatedAt(),
                observation.getImages().get(0).getUpdatedAt(), observation.getVideos().get(0).getUpdatedAt()}) {
            assertTrue(date.getTime() >= before);
        }
    }

    // Helpers

    /**
     * Runs the main looper's tasks, one at a time so that an app that keeps posting work fails the
     * timeout instead of hanging, until the condition holds.
     */
    private static void waitFor(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A 30-second limit; the assertion inside the loop fails the test rather than letting it
        // wait forever.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // When the looper has nothing to run, it sleeps 2 ms, which gives background threads
            // time to post results before the condition is checked again.
            if (looper.isIdle()) LockSupport.parkNanos(2_000_000);
            // A zero duration here means no task is queued, so at most one task runs per check of
            // the condition.
            if (!looper.getNextScheduledTaskTime().isZero()) looper.runOneTask();
        }
    }

    /** The activity the given one starts next, brought up as Android does. */
    private static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        // A click starts the next activity asynchronously, so this waits until the start is
        // recorded before bringing it up.
        waitFor(() -> shadowOf(from.get()).peekNextStartedActivity() != null);
        return TestSupport.open(from, type);
    }

    private static ActivityController<LearningJourneyObservationsActivity> observationsOfOliver() {
        ActivityController<LearningJourneyPupilsActivity> pupils = Robolectric.buildActivity(LearningJourneyPupilsActivity.class).setup();
        RecyclerView list = pupils.get().findViewById(R.id.recyclerViewId);
        waitFor(() -> row(list, "Oliver Parent") != null);
        // The row is found by its displayed name; tapping it opens that pupil's observations.
        row(list, "Oliver Parent").performClick();
        return next(pupils, LearningJourneyObservationsActivity.class);
    }

    private static ActivityController<LearningJourneyObservationDetailsActivity> openObservation(ActivityController<?> observations, int count, int position) {
        RecyclerView list = observations.get().findViewById(R.id.recyclerViewId);
        // count is the number of observations; the extra item is the status row at the end of the
        // list.
        waitFor(() -> list.getAdapter().getItemCount() == count + 1 && cell(list, position) != null);
        cell(list, position).performClick();
        return next(observations, LearningJourneyObservationDetailsActivity.class);
    }

    /**
     * Searches only laid-out children, so a row scrolled out of view returns null, as does one
     * that has not loaded yet.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.nameTextViewId))) return list.getChildAt(i);
        }
        return null;
    }

    /** The list's status row (error or no more items), if shown. */
    private static TextView statusRow(RecyclerView list) {
        // With no children the index is -1; getChildAt then returns null, the instanceof check
        // fails and the method returns null.
        View last = list.getChildAt(list.getChildCount() - 1);
        return last instanceof TitleHeaderFooterView ? ((TitleHeaderFooterView) last).getTextView() : null;
    }

    private static View cell(RecyclerView list, int position) {
        // Null until the adapter position has been bound and laid out, which lets waitFor poll it.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static View page(MediaPaginationView pager, int position) {
        // Casts the pager view's first child to a RecyclerView and looks up the page's cell there.
        return cell((RecyclerView) pager.getViewPager().getChildAt(0), position);
    }

    /** The bitmap an image view (or the one inside a cell) shows, or null. */
    private static Bitmap photo(View view) {
        if (view == null) return null;
        ImageView image = view instanceof ImageView ? (ImageView) view : view.findViewById(R.id.imageViewId);
        // Views showing no drawable, or a drawable that is not a bitmap, give null.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    private static String text(View view, int id) {
        // Null when the view has no child with that id, which lets row skip cells that have no
        // name field.
        TextView text = view.findViewById(id);
        return text == null ? null : text.getText().toString();
    }
}
