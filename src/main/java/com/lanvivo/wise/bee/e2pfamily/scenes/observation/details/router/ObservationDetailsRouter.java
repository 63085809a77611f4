/*
 * Handles navigation away from the observation-details screen and holds the scene's data store.
 * The activity is referenced weakly, so navigation is skipped once the activity has been
 * collected. The data store stays null until setDataStore is called.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.main.activity.MainActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.activity.ObservationDetailsActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.interactor.ObservationDetailsDataStore;

import java.lang.ref.WeakReference;

public class ObservationDetailsRouter implements ObservationDetailsRoutingLogic, ObservationDetailsDataPassing {
    private final WeakReference<ObservationDetailsActivity> mActivity;
    private ObservationDetailsDataStore mDataStore;

    public ObservationDetailsRouter(ObservationDetailsActivity activity){
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public ObservationDetailsDataStore getDataStore() {
        return mDataStore;
    }

    @Override
    public void setDataStore(ObservationDetailsDataStore dataStore) {
        this.mDataStore = dataStore;
    }

    @Override
    public void navigateToDashboard() {
        ObservationDetailsActivity activity = mActivity.get();
        // No activity remains to start from, so the navigation request is ignored.
        if(activity == null){
            return;
        }

        MainActivity.startActivity(activity, false);
    }
}
