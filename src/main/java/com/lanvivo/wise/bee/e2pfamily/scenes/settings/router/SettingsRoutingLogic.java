/*
 * Navigation contract of the settings scene; it declares no methods.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings.router;

public interface SettingsRoutingLogic {
}
