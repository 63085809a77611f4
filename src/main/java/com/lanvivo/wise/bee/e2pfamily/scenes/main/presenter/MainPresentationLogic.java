/*
 * Empty interface for the main scene's presentation calls, implemented by MainPresenter.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.main.presenter;

public interface MainPresentationLogic {

}
