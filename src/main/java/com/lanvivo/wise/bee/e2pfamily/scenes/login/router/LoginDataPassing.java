/*
 * Lets the scene share its data store through a getter and setter pair.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.login.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.login.interactor.LoginDataStore;

public interface LoginDataPassing {
    LoginDataStore getDataStore();

    void setDataStore(LoginDataStore dataStore);
}
