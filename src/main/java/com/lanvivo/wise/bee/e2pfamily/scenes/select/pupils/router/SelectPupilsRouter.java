/*
 * Routes the pupil-selection screen to the observation details screen and holds the interactor's
 * data store, which is stored and returned unchanged. The activity is held weakly, so the router
 * does not keep a closed screen alive.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.activity.ObservationDetailsActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.activity.SelectPupilsActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.interactor.SelectPupilsDataStore;

import java.lang.ref.WeakReference;

public class SelectPupilsRouter
    implements SelectPupilsRoutingLogic, SelectPupilsDataPassing {

  /**
   * Weak so the router does not outlive its activity; get() returns null once the activity has
   * been garbage collected.
   */
  private final WeakReference<SelectPupilsActivity> mActivity;


  /* region Properties */
  private SelectPupilsDataStore mDataStore;

  public SelectPupilsRouter(SelectPupilsActivity activity) {
    mActivity = new WeakReference<>(activity);
  }

  @Override
  public SelectPupilsDataStore getDataStore() {
    return mDataStore;
  }

  @Override
  public void setDataStore(SelectPupilsDataStore dataStore) {
    this.mDataStore = dataStore;
  }

  /* endregion */

  // MARK: Routing


  @Override
  public void navigateToObservationDetails() {
    ObservationDetailsActivity.startActivity(mActivity.get());

  }
}
