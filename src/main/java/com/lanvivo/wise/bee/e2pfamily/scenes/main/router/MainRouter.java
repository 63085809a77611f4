/*
 * Router for the main scene that keeps its MainActivity through a weak reference, so it does not
 * keep the activity alive. Its MainDataStore is supplied from outside and stays null until
 * setDataStore is called.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.main.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.main.activity.MainActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.main.interactor.MainDataStore;

import java.lang.ref.WeakReference;

public class MainRouter implements MainRoutingLogic, MainDataPassing {

    private MainDataStore mDataStore;
    private final WeakReference<MainActivity> mActivity;

    public MainRouter(MainActivity activity) {

        this.mActivity = new WeakReference<>(activity);

    }

    // datastore passing methods

    public MainDataStore getDataStore() {

        return this.mDataStore;

    }

    public void setDataStore(final MainDataStore dataStore) {

        this.mDataStore = dataStore;

    }

}
