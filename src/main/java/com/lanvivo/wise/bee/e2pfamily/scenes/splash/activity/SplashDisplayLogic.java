/*
 * Declares no methods; SplashFragment implements it as the splash display.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.splash.activity;

public interface SplashDisplayLogic {}
