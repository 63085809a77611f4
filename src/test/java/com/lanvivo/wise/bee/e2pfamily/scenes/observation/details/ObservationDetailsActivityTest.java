/*
 * Checks two rules of submitting on ObservationDetailsActivity, offline, with the current
 * observation prepared as the earlier screens would leave it: one photo about the account's first
 * pupil. submit builds the screen, types a comment once the field exists and taps the submit menu
 * item. Each test then looks for a dialog, a started MainActivity and the observations stored
 * locally for the user.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details;

import android.widget.EditText;
import android.widget.TextView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.TestSupport;
import com.lanvivo.wise.bee.e2pfamily.managers.shared.preferences.SharedPreferencesManager;
import com.lanvivo.wise.bee.e2pfamily.models.observation.CurrentObservation;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;
import com.lanvivo.wise.bee.e2pfamily.scenes.main.activity.MainActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.activity.ObservationDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J8's submit rules: the confirmation setting and the outbox limit of 10. */
@RunWith(RobolectricTestRunner.class)
public class ObservationDetailsActivityTest {

    private User user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.server();
        user = TestSupport.logInAsParent();
        // Offline, so observations stay local and count toward the outbox.
        TestSupport.setActiveNetwork(null);
        // What the earlier scenes leave: a photo about one pupil.
        CurrentObservation.getInstance().create();
        CurrentObservation.getInstance().saveImages(new ArrayList<>(Collections.singletonList(TestSupport.photos(1)[0].getAbsolutePath())));
        CurrentObservation.getInstance().addPupil(user.pupils.get(0));
    }

    private ActivityController<ObservationDetailsActivity> submit() throws Exception {
        // Built only after the test has set its preference or saved its waiting observations, so
        // the screen sees them on submit.
        ActivityController<ObservationDetailsActivity> screen = Robolectric.buildActivity(ObservationDetailsActivity.class).setup();
        ObservationDetailsActivity details = screen.get();
        TestSupport.awaitUntil("the comment field", () -> details.findViewById(R.id.editText) != null);
        ((EditText) details.findViewById(R.id.editText)).setText("Counting shells");
        shadowOf(details).clickMenuItem(R.id.submitItem);
        return screen;
    }

    @Test
    public void withUploadConfirmationOffSubmitSavesAtOnce() throws Exception {
        // Turned off before the screen is built; after a login this setting is on, which would
        // bring up the confirmation dialog.
        SharedPreferencesManager.getInstance().saveUploadConfirmationSetting(false);
        ActivityController<ObservationDetailsActivity> details = submit();

        TestSupport.awaitUntil("the main screen", () -> shadowOf(details.get()).peekNextStartedActivity() != null);
        TestSupport.open(details, MainActivity.class);
        // No dialog was shown during the test at all, not even one since dismissed.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Counting shells", TestSupport.awaitObservations(user.username, 1).get(0).comment);
    }

    @Test
    public void withTenObservationsWaitingTheOutboxLimitAlertShowsAndNothingIsSaved() throws Exception {
        // Ten waiting observations reach the limit, so the submitted one would be the eleventh.
        for (int i = 0; i < 10; i++) {
            Observation waiting = new Observation();
            waiting.username = user.username;
            TestSupport.saveObservation(waiting);
        }
        ObservationDetailsActivity details = submit().get();

        String message = details.getString(R.string.ObservationDetailsScene_outbox_limit_reached_alert_message);
        // The alert's standard message view must hold the limit text, not just any dialog appear.
        TestSupport.awaitUntil("the limit alert", () -> ShadowDialog.getLatestDialog() != null
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        // Still ten: the submitted observation was not stored.
        assertEquals(10, TestSupport.localObservations(user.username).size());
        // The screen stays put; no MainActivity was started.
        assertNull(shadowOf(details).peekNextStartedActivity());
    }
}
