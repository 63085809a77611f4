package com.lanvivo.wise.bee.e2pfamily.scenes.splash;

import android.app.Activity;
import android.os.Looper;

import com.lanvivo.wise.bee.e2pfamily.TestSupport;
import com.lanvivo.wise.bee.e2pfamily.managers.shared.preferences.SharedPreferencesManager;
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.activity.LoginActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.main.activity.MainActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.splash.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J1: the launcher screen opens login or, for a recent login, the main screen with the stored user. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.server();
    }

    @Test
    public void withNothingStoredItOpensLogin() throws Exception {
        opensAfterSplash(LoginActivity.class);
    }

    @Test
    public void withARecentLoginItOpensMainWithTheStoredUser() throws Exception {
        // 18 h 50 min ago is ten minutes short of the 19 hours that the next test finds too old,
        // so the cut-off lies between the two.
        storeLogin(new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(18) - TimeUnit.MINUTES.toMillis(50)));
        // An empty user in memory, so the username and pupil count checked below can only come
        // from what the splash loads from storage.
        CurrentUser.getInstance().setUser(new User());

        opensAfterSplash(MainActivity.class);
        // These are the values of the user that storeLogin saved from the server's login reply.
        assertEquals("jane.parent", CurrentUser.getInstance().user.username);
        assertEquals(2, CurrentUser.getInstance().user.pupils.size());
    }

    @Test
    public void aLoginOf19HoursAgoOpensLogin() throws Exception {
        storeLogin(new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(19)));

        opensAfterSplash(LoginActivity.class);
    }

    /** A login as the login screen stores it: the user in the database, its name and the date. */
    private static void storeLogin(Date loginDate) throws Exception {
        User user = TestSupport.login("E2P123", "jane.parent", "family123").user;
        TestSupport.saveUser(user);
        SharedPreferencesManager.getInstance().saveCurrentLocalUsername(user.username);
        SharedPreferencesManager.getInstance().saveCurrentUserLoginDate(loginDate);
    }

    /** The launcher screen opens the expected one after 1.5 s, brought up as Android does. */
    private static void opensAfterSplash(Class<? extends Activity> expected) throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowActivity shadow = shadowOf(splash.get());
        // idleFor advances the main looper's clock and runs what falls due, so 1400 ms pass with
        // no real wait, and nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull("opened before 1.5 s", shadow.peekNextStartedActivity());
        // Another 100 ms makes 1.5 s in all; the started intent is then awaited rather than read
        // at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSupport.awaitUntil("the next screen", () -> shadow.peekNextStartedActivity() != null);
        TestSupport.open(splash, expected);
    }
}
