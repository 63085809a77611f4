package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.interactor.SelectPupilsDataStore;

/**
 * SelectPupilsDataPassing protocol is used to provide access to the interactor data store
 *
 */

public interface SelectPupilsDataPassing {
    /**
     * The router reads the interactor's data store through this getter; it stays null until
     * setDataStore is called.
     */
    SelectPupilsDataStore getDataStore();
    void setDataStore(SelectPupilsDataStore dataStore);
}
