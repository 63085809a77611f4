package com.lanvivo.wise.bee.e2pfamily.scenes.settings.presenter;

import com.lanvivo.wise.bee.e2pfamily.scenes.settings.models.SettingsModels;

/**
 * Interface to handle collecting data from interactor response and calls display methods with viewModel
 */
public interface SettingsPresentationLogic {
    /**
     * Builds the rows from string resources alone, so it takes no response.
     */
    void presentSetupSettings();
    void presentFetchedSettings(SettingsModels.FetchSettings.Response response);
}
