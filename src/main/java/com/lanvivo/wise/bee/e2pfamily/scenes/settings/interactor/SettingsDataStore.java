/*
 * Empty marker interface the settings interactor implements; it declares no members.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings.interactor;

public interface SettingsDataStore {
}
