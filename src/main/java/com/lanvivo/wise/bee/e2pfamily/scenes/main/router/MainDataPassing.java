/*
 * Contract for reading and replacing the MainDataStore that a router holds.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.main.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.main.interactor.MainDataStore;

public interface MainDataPassing {

    // datastore passing methods

    MainDataStore getDataStore();

    void setDataStore(final MainDataStore dataStore);

}
