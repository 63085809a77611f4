/*
 * Receives view models for the settings screen: first the rows to list, then the fetched on/off
 * values to apply to them.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings.activity;

import com.lanvivo.wise.bee.e2pfamily.scenes.settings.models.SettingsModels;

public interface SettingsDisplayLogic
{
	void displaySetupSettings(SettingsModels.SettingsSetup.ViewModel viewModel);
	void displayFetchedSettings(SettingsModels.FetchSettings.ViewModel viewModel);
}
