/*
 * Reads and writes the two settings flags through the SharedPreferencesManager singleton and
 * reports each result synchronously to a delegate. fetchSettings copies both stored values into a
 * new SettingsModels.Model. Each save method stores one value and then passes that same value
 * back. The delegate is held only weakly: if it has been collected, the storage work still happens
 * but no callback is made.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings.worker;

import com.lanvivo.wise.bee.e2pfamily.managers.shared.preferences.SharedPreferencesManager;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.models.SettingsModels;

import java.lang.ref.WeakReference;

public class SettingsWorker {

    /**
     * Weak so that the worker does not keep its delegate alive; every callback checks this
     * reference before calling.
     */
    private WeakReference<SettingsWorkerDelegate> mDelegate;

    public SettingsWorker(SettingsWorkerDelegate delegate) {
        mDelegate = new WeakReference<>(delegate);
    }

    public void fetchSettings() {
        Boolean uploadConfirmationSetting =
                SharedPreferencesManager.getInstance().getUploadConfirmationSetting();

        Boolean rememberLoginCredentialsSetting =
                SharedPreferencesManager.getInstance().getRememberLoginCredentialsSetting();

        SettingsModels.Model model = new SettingsModels.Model();
        model.shouldUploadConfirmation = uploadConfirmationSetting;
        model.shouldRememberLoginCredentials = rememberLoginCredentialsSetting;

        if (mDelegate != null && mDelegate.get() != null) {
            mDelegate.get().successDidFetchSettings(model);
        }
    }

    /**
     * The callback receives the argument as passed, not a value read back from storage.
     */
    public void saveUploadConfirmationSetting(Boolean shouldUploadConfirmation) {
        SharedPreferencesManager.getInstance().saveUploadConfirmationSetting(shouldUploadConfirmation);

        if (mDelegate != null && mDelegate.get() != null) {
            mDelegate.get().successDidSaveUploadConfirmationSetting(shouldUploadConfirmation);
        }
    }

    public void saveRememberLoginCredentialsSetting(Boolean shouldRememberLoginCredentials) {
        SharedPreferencesManager.getInstance().saveRememberLoginCredentialsSetting(shouldRememberLoginCredentials);

        if (mDelegate != null && mDelegate.get() != null) {
            mDelegate.get().successDidSaveRememberLoginCredentialsSetting(shouldRememberLoginCredentials);
        }
    }
}
