/*
 * Declares no methods; SplashInteractor implements it, and SplashFragment holds one.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.splash.interactor;

public interface SplashBusinessLogic {}
