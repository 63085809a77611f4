/*
 * Exposes the scene's data store through a getter and a setter, so that another object can read it
 * or replace it.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.interactor.ObservationDetailsDataStore;

public interface ObservationDetailsDataPassing {

    ObservationDetailsDataStore getDataStore();

    void setDataStore(ObservationDetailsDataStore dataStore);
}
