/*
 * Empty interface for what the main screen displays; MainPresenter holds its implementer weakly.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.main.activity;

public interface MainDisplayLogic {

}
