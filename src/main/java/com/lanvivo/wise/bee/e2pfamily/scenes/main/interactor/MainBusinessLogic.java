/*
 * Empty interface for the main scene's business operations, implemented by MainInteractor.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.main.interactor;

public interface MainBusinessLogic {

}
