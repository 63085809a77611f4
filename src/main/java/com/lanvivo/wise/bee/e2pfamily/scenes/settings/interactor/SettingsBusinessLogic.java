/*
 * Requests the settings fragment sends to its interactor: build the rows, load the saved values,
 * and save each of the two toggles.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings.interactor;

import com.lanvivo.wise.bee.e2pfamily.scenes.settings.models.SettingsModels;

public interface SettingsBusinessLogic {
    void shouldSetupSettings();
    void shouldFetchSettings();
    void shouldSaveUploadConfirmationSetting(SettingsModels.SaveSetting.Request request);
    void shouldSaveRememberLoginCredentialsSetting(SettingsModels.SaveSetting.Request request);
}
