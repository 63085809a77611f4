/*
 * Declares a getter and setter through which a splash data store reaches the router.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.splash.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.splash.interactor.SplashDataStore;

public interface SplashDataPassing {

    SplashDataStore getDataStore();
    void setDataStore( SplashDataStore dataStore );
}
