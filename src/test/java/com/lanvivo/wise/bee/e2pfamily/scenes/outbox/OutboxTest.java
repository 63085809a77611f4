package com.lanvivo.wise.bee.e2pfamily.scenes.outbox;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.TestSupport;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;
import com.lanvivo.wise.bee.e2pfamily.scenes.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J10: the outbox lists what waits and uploads it by itself, with resend, delete and offline. */
@RunWith(RobolectricTestRunner.class)
public class OutboxTest {

    private StandInServer server;
    /**
     * The parent logged in before every test; its apiKey and username are compared with what the
     * server received.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        user = TestSupport.logInAsParent();
    }

    @Test
    public void waitingObservationsAreListedOfflineAndUploadWhenTheConnectionReturns() throws Exception {
        // Both observations come from the same helper and are then trimmed, so one keeps only its
        // photos and the other only its video; the row text later expects 2 photos for the first,
        // and the S3 checks expect two images and one video.
        Observation photos = TestSupport.observationWithMedia(user);
        photos.videos.clear();
        photos.comment = "Two photos";
        Observation video = TestSupport.observationWithMedia(user);
        video.images.clear();
        video.comment = "A video";
        TestSupport.saveObservation(photos);
        TestSupport.saveObservation(video);
        // Going offline first keeps the app from uploading before the list is checked; the
        // returned NetworkInfo is kept so the same network can be set back later.
        NetworkInfo online = TestSupport.setActiveNetwork(null);

        MainActivity activity = openOutbox();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows appear asynchronously, so their count is awaited before their text is read.
        TestSupport.awaitUntil("two rows", () -> list.getChildCount() == 2);
        String rows = text(list);
        assertTrue(rows, rows.contains("Two photos") && rows.contains("A video"));
        // Nothing has been sent yet, so the photo row reports 0.0% uploaded.
        assertTrue(rows, rows.contains("Pupils: Oliver") && rows.contains("Media files: 2 photos, no videos, uploaded 0.0%"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noInternetConnectionTextView).getVisibility());
        // The badge counts the waiting observations, two here.
        assertEquals("2", ((TextView) activity.findViewById(R.id.badgeTextView)).getText().toString());
        // While offline, no observation may reach the server.
        assertTrue(server.observationPosts().isEmpty());

        TestSupport.setActiveNetwork(online);
        // The app learns of the restored network from this broadcast, not from the network change
        // alone.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // An empty adapter means both observations have left the outbox.
        TestSupport.awaitUntil("both uploads", () -> list.getAdapter().getItemCount() == 0);

        // One post per observation, and each must carry the logged-in parent's key.
        assertEquals(2, server.observationPosts().size());
        for (StandInServer.ObservationPost post : server.observationPosts()) {
            assertEquals(user.apiKey, post.apiKey);
        }
        for (int i = 0; i < 2; i++) {
            assertNotNull(server.s3Object("e2p-family-images", "school-42/images/pupil-101/" + photos.images.get(i).localId + ".jpg"));
        }
        // Video keys have no pupil folder, unlike image keys.
        assertNotNull(server.s3Object("e2p-family-videos", "school-42/videos/" + video.videos.get(0).localId + ".mp4"));
        assertTrue(text(activity.getWindow().getDecorView()).contains(activity.getString(R.string.OutboxScene_uploaded_observation_message)));
        // Once nothing waits, the badge view is gone from the hierarchy, not merely hidden.
        assertNull(activity.findViewById(R.id.badgeTextView));
        TestSupport.awaitObservations(user.username, 0);
    }

    @Test
    public void aRefusedObservationShowsItsErrorAndResendUploadsIt() throws Exception {
        TestSupport.saveObservation(TestSupport.observationWithMedia(user));
        server.setObservationReply(7);

        MainActivity activity = openOutbox();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.awaitUntil("the resend button", () -> list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.resendButton).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.errorTextView).getVisibility());

        server.setObservationReply(null);
        list.getChildAt(0).findViewById(R.id.resendButton).performClick();
        TestSupport.awaitUntil("the upload", () -> list.getAdapter().getItemCount() == 0);
        // Two posts: the refused first try and the accepted resend.
        assertEquals(2, server.observationPosts().size());
        TestSupport.awaitObservations(user.username, 0);
    }

    @Test
    public void deleteRemovesAWaitingObservation() throws Exception {
        TestSupport.saveObservation(TestSupport.observationWithMedia(user));
        // Offline, so the observation cannot upload and leave the list before delete is clicked.
        TestSupport.setActiveNetwork(null);

        MainActivity activity = openOutbox();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.awaitUntil("the row", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.deleteButton).performClick();

        TestSupport.awaitUntil("the row to go", () -> list.getAdapter().getItemCount() == 0);
        TestSupport.awaitObservations(user.username, 0);
        // Deleting the only row leaves the list empty, and the empty-state text then shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyStateTextView).getVisibility());
    }

    @Test
    public void afterARecreationTheOutboxStillHearsTheConnection() throws Exception {
        NetworkInfo online = TestSupport.setActiveNetwork(null);
        // The label is read from the activity that recreate() returns, so it must still react to
        // the broadcast after recreation.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        View label = activity.findViewById(R.id.noInternetConnectionTextView);
        TestSupport.awaitUntil("the no-connection label", () -> label.getVisibility() == View.VISIBLE);

        TestSupport.setActiveNetwork(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.awaitUntil("the label to go", () -> label.getVisibility() == View.GONE);
    }

    private MainActivity openOutbox() throws Exception {
        // visible() attaches the activity's window, so its views are laid out and the lists create
        // rows that getChildCount can count.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        activity.findViewById(R.id.outbox).performClick();
        TestSupport.awaitUntil("the outbox", () -> activity.findViewById(R.id.outboxFrameLayout).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** All the text a view shows, its children's included. */
    private static String text(View view) {
        // Stops at a TextView, buttons included since they are TextView subclasses, and ends its
        // text with a newline so neighbouring texts do not merge in contains checks.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
