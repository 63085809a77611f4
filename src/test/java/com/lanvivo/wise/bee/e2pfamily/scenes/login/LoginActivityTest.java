/*
 * Drives the login screen under Robolectric the way a user would: each test resets the app, fills
 * the four inputs and touches the login button through logIn, then checks what followed. The
 * checks cover the alert text shown, the requests the test server received, the user and
 * preferences saved, or the next activity started. start builds a fresh LoginActivity each time,
 * so tests that start it twice see what an earlier run persisted, such as the disclaimer choice or
 * the remembered username. latestAlertMessage reads only ShadowDialog's latest dialog, which is
 * why tests reset it before waiting for a second alert.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.login;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.TestSupport;
import com.lanvivo.wise.bee.e2pfamily.managers.shared.preferences.SharedPreferencesManager;
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.activity.LoginActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 to J4: logging in, its alerts, the disclaimer and remember-me. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Server handle from TestSupport, replaced in every setUp; its API request log shows whether a
     * rejected login ever left the screen.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
    }

    @Test
    public void loginSavesTheUserAndOpensTheMainScreen() throws Exception {
        ActivityController<LoginActivity> screen = start();
        // Remember-me is on here; the stored state is read only after awaitMainScreen, because the
        // login finishes after logIn returns.
        logIn(screen.get(), "E2P123", "jane.parent", "family123", true);

        awaitMainScreen(screen);
        // The key held by CurrentUser and the two pupils read back from storage under the username
        // must both come from this one successful login.
        assertEquals("e2p-key-5b8d1e2f9a", CurrentUser.getInstance().user.apiKey);
        User stored = TestSupport.readUser("jane.parent");
        assertEquals(2, stored.pupils.size());
        assertNotNull(SharedPreferencesManager.getInstance().getCurrentUserLoginDate());
        // After a login the upload confirmation setting is on; ObservationDetailsActivityTest
        // turns it off explicitly to test the other path.
        assertTrue(SharedPreferencesManager.getInstance().getUploadConfirmationSetting());
    }

    @Test
    public void anEmptyFieldShowsTheCompleteAllFieldsAlertAndSendsNothing() throws Exception {
        LoginActivity activity = start().get();
        // The password is the empty field; the check must stop the login before any request, so
        // the server's log stays empty.
        logIn(activity, "E2P123", "jane.parent", "", true);

        assertEquals(activity.getString(R.string.LoginScene_complete_all_fields_alert_message), latestAlertMessage());
        assertTrue(server.apiRequests().isEmpty());
    }

    @Test
    public void withoutNetworkTheNoInternetAlertShows() throws Exception {
        // A null active network makes the device look offline before the screen is built.
        TestSupport.setActiveNetwork(null);
        LoginActivity activity = start().get();
        logIn(activity, "E2P123", "jane.parent", "family123", true);

        assertEquals(activity.getString(R.string.LoginScene_no_internet_connection_alert_message), latestAlertMessage());
        assertTrue(server.apiRequests().isEmpty());
    }

    @Test
    public void aWrongPasswordOrUnknownServerIdShowsTheLoginErrorAlert() throws Exception {
        LoginActivity activity = start().get();
        String loginError = activity.getString(R.string.LoginScene_complete_login_error_alert_message);

        // Two failure causes share one alert text: a wrong password here, then an unknown server
        // id below.
        logIn(activity, "E2P123", "jane.parent", "wrong", true);
        TestSupport.awaitUntil("the login error", () -> loginError.equals(latestAlertMessage()));

        // Clearing the latest dialog makes the second wait depend on a new alert rather than the
        // one from the wrong password.
        ShadowDialog.reset();
        logIn(activity, "NOPE", "jane.parent", "family123", true);
        TestSupport.awaitUntil("the login error", () -> loginError.equals(latestAlertMessage()));
        // Neither failure may start another activity.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void theDisclaimerShowsUntilDoNotShowAgainIsChosen() throws Exception {
        LoginActivity activity = start().get();
        // The disclaimer is the dialog already showing right after start; its negative button is
        // the do-not-show-again choice, as the second start proves.
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.LoginScene_disclaimer_alert_message), latestAlertMessage());
        disclaimer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.awaitUntil("the choice", () -> !disclaimer.isShowing());

        ShadowDialog.reset();
        // A fresh screen after that choice must open with no dialog at all.
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rememberMeFillsTheUsernameNextTimeAndOffRemovesIt() throws Exception {
        ActivityController<LoginActivity> first = start();
        logIn(first.get(), "E2P123", "jane.parent", "family123", true);
        awaitMainScreen(first);

        ActivityController<LoginActivity> second = start();
        // The second screen reads back the username saved by the first login, which had
        // remember-me on.
        assertEquals("jane.parent", ((EditText) second.get().findViewById(R.id.usernameEditText)).getText().toString());
        assertTrue(((Switch) second.get().findViewById(R.id.rememberMeSwitch)).isChecked());
        // This login turns remember-me off, so the third screen must start with an empty username
        // field.
        logIn(second.get(), "E2P123", "jane.parent", "family123", false);
        awaitMainScreen(second);
        // The second login stores the pupils again in place of the first's.
        assertEquals(2, TestSupport.readUser("jane.parent").pupils.size());

        LoginActivity third = start().get();
        assertEquals("", ((EditText) third.findViewById(R.id.usernameEditText)).getText().toString());
    }

    private static ActivityController<LoginActivity> start() throws Exception {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        // The condition is true from the start, so this call only lets TestSupport.awaitUntil make
        // its first pass before the screen is returned.
        TestSupport.awaitUntil("the login screen", () -> true);
        return screen;
    }

    /** Types as a user does and presses the login button (it reacts on touch down). */
    private static void logIn(LoginActivity activity, String serverId, String username, String password, boolean rememberMe) throws Exception {
        ((EditText) activity.findViewById(R.id.serverIdEditText)).setText(serverId);
        ((EditText) activity.findViewById(R.id.usernameEditText)).setText(username);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText(password);
        ((Switch) activity.findViewById(R.id.rememberMeSwitch)).setChecked(rememberMe);
        // One ACTION_DOWN event with down time, event time and coordinates all 0; no ACTION_UP
        // follows.
        activity.findViewById(R.id.loginButton).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        TestSupport.awaitUntil("the login to start", () -> true);
    }

    /** The main screen comes up and the login screen is left. */
    private static void awaitMainScreen(ActivityController<LoginActivity> screen) throws Exception {
        // peekNextStartedActivity leaves the intent in place, and the controller then goes to
        // TestSupport.open with MainActivity as the expected screen.
        TestSupport.awaitUntil("the main screen", () -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        TestSupport.open(screen, MainActivity.class);
    }

    private static String latestAlertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null for no dialog, a dismissed one, or one without the standard message view,
        // so callers comparing with equals get false instead of an exception.
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
