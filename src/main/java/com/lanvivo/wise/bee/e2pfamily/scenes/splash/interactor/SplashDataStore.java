/*
 * Declares no methods; SplashInteractor implements it alongside its business logic.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.splash.interactor;

public interface SplashDataStore {}
