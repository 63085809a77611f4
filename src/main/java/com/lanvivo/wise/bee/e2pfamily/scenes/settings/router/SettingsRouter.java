/*
 * Routing for the settings scene. It keeps only a weak reference to its SettingsActivity, so the
 * router does not keep that screen alive.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.settings.activity.SettingsActivity;

import java.lang.ref.WeakReference;

public class SettingsRouter implements SettingsRoutingLogic {

    private final WeakReference<SettingsActivity> mActivity;

    public SettingsRouter(SettingsActivity activity) {
        this.mActivity = new WeakReference<>(activity);
    }
}
