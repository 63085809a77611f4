package com.lanvivo.wise.bee.e2pfamily.scenes.settings.sections.settings;

/**
 * Switch changes of the settings rows.
 */
public interface SettingsSectionDelegate {
    /**
     * Called with the row's new switch value; each switchable setting has its own method.
     */
    void settingsSectionOnCheckedChangeUploadConfirmation(Boolean isChecked);
    void settingsSectionOnCheckedChangeRememberLoginCredentials(Boolean isChecked);
}
