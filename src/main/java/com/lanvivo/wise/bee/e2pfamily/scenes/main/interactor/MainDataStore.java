/*
 * Empty interface for the main scene's stored data, implemented by MainInteractor and held by
 * MainRouter.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.main.interactor;

public interface MainDataStore {

}
