/*
 * Declares an empty interface, with no methods, that the splash presenter implements.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.splash.presenter;

public interface SplashPresentationLogic {
}
