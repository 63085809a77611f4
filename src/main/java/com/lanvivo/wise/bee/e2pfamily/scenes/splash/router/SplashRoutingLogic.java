/*
 * Declares the two navigation actions the splash router offers: login and main.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.splash.router;

public interface SplashRoutingLogic {

    void startLoginActivity();
    void startMainActivity();
}
