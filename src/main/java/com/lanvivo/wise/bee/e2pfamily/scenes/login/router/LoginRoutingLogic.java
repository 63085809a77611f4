/*
 * Declares the navigation the login scene can request.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.login.router;

public interface LoginRoutingLogic {
    void navigateToMainTabBarScene();
}
