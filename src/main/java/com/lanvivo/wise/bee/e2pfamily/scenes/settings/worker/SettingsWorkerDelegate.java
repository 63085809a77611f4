/*
 * Receives SettingsWorker results on the calling thread: either the fetched settings model, or the
 * value that a save has just stored.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings.worker;

import com.lanvivo.wise.bee.e2pfamily.scenes.settings.models.SettingsModels;

public interface SettingsWorkerDelegate {
    public void successDidFetchSettings(SettingsModels.Model model);
    public void successDidSaveUploadConfirmationSetting(Boolean shouldUploadConfirmation);
    public void successDidSaveRememberLoginCredentialsSetting(Boolean shouldRememberLoginCredentials);
}
