/*
 * Exercises MainActivity and the screens reached from it, each test starting from a reset app, a
 * server and a parent logged in through TestSupport. The tests build activities directly with
 * Robolectric, act on views found by id, and wait with TestSupport.awaitUntil because the screen's
 * content appears after setup returns. TestSupport.open, leave and returnTo then walk the activity
 * stack between screens. Observations saved offline feed the outbox badge, and the logout test
 * follows the cleared login through to the splash screen's choice of next screen.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.main;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.TestSupport;
import com.lanvivo.wise.bee.e2pfamily.managers.shared.preferences.SharedPreferencesManager;
import com.lanvivo.wise.bee.e2pfamily.models.observation.CurrentObservation;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.activity.BWPhotoPickerActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.activity.LearningJourneyPupilsActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.activity.LoginActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.main.activity.MainActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.activity.ImageMediaPreviewActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.activity.VideoMediaPreviewActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.activity.ObservationDetailsActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.activity.SettingsActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.splash.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J5 and J6: the main screen's tabs and outbox badge, and logging out from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The parent logged in by setUp; its username ties the observations saved in the tests to this
     * account.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.server();
        user = TestSupport.logInAsParent();
    }

    @Test
    public void recreatedScreensKeepTheirOneFragment() throws Exception {
        // The media screens below read the current observation, so it gets one image and, from the
        // same file path, one video before they are built.
        CurrentObservation.getInstance().create();
        String photo = TestSupport.photos(1)[0].getAbsolutePath();
        CurrentObservation.getInstance().saveImages(new ArrayList<>(Arrays.asList(photo)));
        CurrentObservation.getInstance().saveVideo(photo);
        for (Class<? extends FragmentActivity> screen : Arrays.asList(SettingsActivity.class, BWPhotoPickerActivity.class,
                ImageMediaPreviewActivity.class, VideoMediaPreviewActivity.class, ObservationDetailsActivity.class)) {
            // A rotation, say: the fragment manager restores the screen's fragment.
            ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(screen).setup().recreate();
            // Exactly one fragment in frameLayout after recreate means the restored fragment was
            // not joined by a second copy; the simple class name labels whichever screen fails.
            assertEquals(screen.getSimpleName(), 1, TestSupport.fragmentsIn(controller.get(), R.id.frameLayout));
        }
    }

    @Test
    public void tabsSwitchAndTheOutboxBadgeCountsPendingObservations() throws Exception {
        // Offline, so the two observations stay pending.
        TestSupport.setActiveNetwork(null);
        // Two observations for this user, saved while offline, are what the badge should count.
        for (int i = 0; i < 2; i++) {
            Observation observation = new Observation();
            observation.username = user.username;
            TestSupport.saveObservation(observation);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dashboard = activity.findViewById(R.id.dashboardFrameLayout);
        View outbox = activity.findViewById(R.id.outboxFrameLayout);

        // The badge view may not exist right after setup, so the test waits for it before reading
        // the count "2".
        TestSupport.awaitUntil("the badge", () -> activity.findViewById(R.id.badgeTextView) != null);
        assertEquals("2", ((TextView) activity.findViewById(R.id.badgeTextView)).getText().toString());
        // At start the dashboard is the visible tab and the outbox is GONE, not merely INVISIBLE.
        assertEquals(View.VISIBLE, dashboard.getVisibility());
        assertEquals(View.GONE, outbox.getVisibility());

        // Tapping a tab swaps the two frame layouts' visibility; each switch is checked in both
        // directions.
        activity.findViewById(R.id.outbox).performClick();
        TestSupport.awaitUntil("the outbox tab", () -> outbox.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dashboard.getVisibility());

        activity.findViewById(R.id.dashboard).performClick();
        TestSupport.awaitUntil("the dashboard tab", () -> dashboard.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, outbox.getVisibility());
    }

    @Test
    public void logoutOpensLoginAndTheNextStartGoesToLogin() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.awaitUntil("the dashboard", () -> main.get().findViewById(R.id.logoutButton) != null);

        main.get().findViewById(R.id.logoutButton).performClick();
        TestSupport.awaitUntil("the login screen", () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        TestSupport.open(main, LoginActivity.class);
        // Logout must clear the stored login date; the splash run below then has to lead to the
        // login screen.
        assertNull(SharedPreferencesManager.getInstance().getCurrentUserLoginDate());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper clock by 1.5 seconds, so any work the splash screen posted with
        // a delay up to that long runs before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestSupport.awaitUntil("the next screen", () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        TestSupport.open(splash, LoginActivity.class);
    }

    @Test
    public void dashboardButtonsOpenSettingsAndTheLearningJourney() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.awaitUntil("the dashboard", () -> main.get().findViewById(R.id.settingsButton) != null);

        main.get().findViewById(R.id.settingsButton).performClick();
        ActivityController<SettingsActivity> settings = TestSupport.open(main, SettingsActivity.class);
        // The up arrow finishes the settings screen and the main screen comes back.
        shadowOf(settings.get()).clickMenuItem(android.R.id.home);
        // leave moves the settings screen out, and returnTo resumes the main screen with no
        // request, result code 0 (RESULT_CANCELED) and no data, as after a plain finish.
        TestSupport.leave(settings);
        TestSupport.returnTo(main, null, 0, null);
        // The main screen must still respond after coming back from settings.
        main.get().findViewById(R.id.learningJourneyTextView).performClick();
        TestSupport.open(main, LearningJourneyPupilsActivity.class);
    }
}
