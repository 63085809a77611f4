/*
 * Navigates from the login scene to the main scene and holds the data store that other scenes can
 * read. The activity is held weakly, so navigation does nothing once the activity has been
 * collected. The data store is held strongly and stays null until setDataStore is called.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.login.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.login.activity.LoginActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.interactor.LoginDataStore;
import com.lanvivo.wise.bee.e2pfamily.scenes.main.activity.MainActivity;

import java.lang.ref.WeakReference;

public class LoginRouter implements LoginRoutingLogic, LoginDataPassing {
    private final WeakReference<LoginActivity> mActivity;
    private LoginDataStore mDataStore;

    public LoginRouter(LoginActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public LoginDataStore getDataStore() {
        return mDataStore;
    }

    public void setDataStore(LoginDataStore dataStore) {
        mDataStore = dataStore;
    }

    @Override
    public void navigateToMainTabBarScene() {
        LoginActivity activity = mActivity.get();
        if (activity == null) return;

        MainActivity.startActivity(activity, true);
    }
}
