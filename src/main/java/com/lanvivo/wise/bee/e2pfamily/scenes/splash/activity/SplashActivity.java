package com.lanvivo.wise.bee.e2pfamily.scenes.splash.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.managers.shared.preferences.SharedPreferencesManager;
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.get.GetLocalUserOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.get.GetLocalUserOperationModel;
import com.lanvivo.wise.bee.e2pfamily.scenes.splash.fragment.SplashFragment;
import com.lanvivo.wise.bee.e2pfamily.scenes.splash.fragment.SplashFragmentInterface;
import com.lanvivo.wise.bee.e2pfamily.scenes.splash.router.SplashRouter;
import com.lanvivo.wise.bee.e2pfamily.scenes.splash.router.SplashRoutingLogic;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Entry screen that shows the splash fragment, waits, then routes to login or main.
 */
public class SplashActivity extends AppCompatActivity implements SplashFragmentInterface {

    /**
     * Milliseconds to keep the splash visible before deciding where to go.
     */
    private static final long DELAY = 1500;

    private WeakReference<SplashFragment> mFragment;

    private final Handler mHandler = new Handler();

    public SplashRoutingLogic mRouter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The router must exist before the delayed login check runs, since every outcome goes
        // through it.
        setup();
        setupContentView();
        addFragments();

        // Login user
        loginUserIfNeededAfterDelay(DELAY);
    }

    @Override
    protected void onDestroy() {
        // The delayed check goes with the activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setup() {
        mRouter = new SplashRouter(this);
    }

    private void setupContentView() {
        setContentView(R.layout.activity_splash);
    }

    private void addFragments() {
        addSplashFragment();
    }

    /**
     * @apiNote Fragment Add
     *
     * This function attaches the splash fragment to the frame layout.
     * */

    private void addSplashFragment() {
        // A recreated activity keeps the fragment that the fragment manager restored.
        SplashFragment fragment = (SplashFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (fragment == null) {
            fragment = SplashFragment.newInstance();

            this
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frameLayout, fragment)
                    .commit();
        }

        mFragment = new WeakReference<>(fragment);
    }

    /**
     * The Handler is bound to the main thread's looper, so the check runs on the UI thread. The
     * runnable is removed when the activity is destroyed, so a splash that is left or recreated
     * does not open the next screen.
     */
    private void loginUserIfNeededAfterDelay(long milliSeconds) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loginUserIfNeeded();
            }
        }, milliSeconds);
    }

    /**
     * @apiNote This function is for user login
     * */

    private void loginUserIfNeeded() {
        // An empty or null stored username means no one is logged in, so go straight to login.
        String username = SharedPreferencesManager.getInstance().getCurrentLocalUsername();
        if (TextUtils.isEmpty(username)) {
            startLoginActivity();
            return;
        }

        /*
            Since we have a valid username, let's get and validate login date.
            If login date is > 18 hours then we'll take that user to the login page.
         */

        Date loginDate = SharedPreferencesManager.getInstance().getCurrentUserLoginDate();
        // A missing login date is treated the same as an expired session.
        if (loginDate == null) {
            startLoginActivity();
            return;
        }

        Date date = new Date();

        long timeDifference = date.getTime() - loginDate.getTime();

        // Hours are truncated, so 18 hours 59 minutes still counts as 18 and is allowed; login is
        // forced only from 19 whole hours on.
        long hours = TimeUnit.MILLISECONDS.toHours(timeDifference);

        if (hours > 18) startLoginActivity();
        else getLocalUser(username);
    }

    /**
     * Loads the stored user for this username; on success it becomes the current user, on any
     * error the user is sent to login.
     */
    private void getLocalUser(String username) {
        GetLocalUserOperationModel.Request request =
                new GetLocalUserOperationModel.Request(username);

        GetLocalUserOperation operation =
                new GetLocalUserOperation(
                        request,
                        new DatabaseOperationListener<GetLocalUserOperationModel.Response>() {
                            @Override
                            public void onSuccess(GetLocalUserOperationModel.Response model) {
                                // Let's instantiate our current user here
                                CurrentUser.getInstance().setUser(model.user);

                                startMainActivity();
                            }

                            @Override
                            public void onFailure(DatabaseError error) {
                                // There was an error
                                startLoginActivity();
                            }
                        });
        // Runs the lookup directly; the callbacks decide which screen opens next.
        operation.run();
    }

    private void startLoginActivity() {
        mRouter.startLoginActivity();
    }

    private void startMainActivity() {
        mRouter.startMainActivity();
    }
}
