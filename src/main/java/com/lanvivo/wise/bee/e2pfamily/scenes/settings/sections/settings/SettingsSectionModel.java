package com.lanvivo.wise.bee.e2pfamily.scenes.settings.sections.settings;

import com.lanvivo.wise.bee.e2pfamily.scenes.settings.models.SettingsModels;

import java.util.ArrayList;

/**
 * Ordered list backing the settings section; list positions are the section's item positions.
 */
public class SettingsSectionModel {

    public ArrayList<SettingsModels.DisplayedSetting> displayedItems = new ArrayList<>();

    public int getItemCount() {
        return this.displayedItems.size();
    }

    public SettingsModels.DisplayedSetting getItem(int index) {
        // index must be in 0 to getItemCount() - 1, or ArrayList throws IndexOutOfBoundsException.
        return this.displayedItems.get(index);
    }

    /**
     * Sets the value of each row of the type; it reaches a bound row at once.
     */
    public void setIsChecked(Boolean isChecked, SettingsModels.SettingType type) {
        // Every row with the matching type is set, not just the first; when none match, the list
        // is left as it is.
        for (SettingsModels.DisplayedSetting displayedSetting : this.displayedItems) {
            if (displayedSetting.type == type) {
                displayedSetting.setIsChecked(isChecked);
            }
        }
    }
}
