/*
 * Routes from the splash screen to either the login screen or the main screen, and carries a
 * splash data store supplied from outside. The splash activity is held only weakly. Each routing
 * call first checks that the activity still exists, then posts the start of the next screen to the
 * activity's UI thread, so routing can be requested from any thread.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.splash.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.login.activity.LoginActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.main.activity.MainActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.splash.activity.SplashActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.splash.interactor.SplashDataStore;

import java.lang.ref.WeakReference;

public class SplashRouter implements
        SplashRoutingLogic,
        SplashDataPassing {


    /**
     * Null until setDataStore is called; getDataStore returns whatever was last set, including
     * null.
     */
    private SplashDataStore mDataStore;

    private final WeakReference<SplashActivity> mActivity;

    public SplashRouter(SplashActivity activity){

        mActivity = new WeakReference<>(activity);

    }
    // --------------------------------------------------------------------------------------------------------------------------------------------------------------
    // SplashDataPassing Implementation
    // -------------------------------------------

    @Override
    public SplashDataStore getDataStore() {
        return mDataStore;
    }

    @Override
    public void setDataStore(SplashDataStore dataStore) {
        mDataStore = dataStore;
    }



    // --------------------------------------------------------------------------------------------------------------------------------------------------------------
    // Splash Routing Logic Implementation
    // -------------------------------------------

    @Override
    public void startLoginActivity() {

        // If the activity has already been collected, the call does nothing and no screen is
        // started.
        if(mActivity != null && mActivity.get() != null){
            mActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The activity is fetched again when the runnable runs on the UI thread, not
                    // captured when the runnable is posted.
                    LoginActivity.startActivity(mActivity.get());
                }
            });
        }
    }

    @Override
    public void startMainActivity() {
        if(mActivity != null && mActivity.get() != null) {
            mActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.startActivity(mActivity.get(), true);
                }
            });
        }
    }
}
