/*
 * Defines two shared view types for settings rows. Each pairs the SettingsItemViewHolder class
 * with the settings_row_item layout, so both rows render through the same holder and layout.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings.sections.view.holders;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.CustomViewType;

public class SettingsItemViewTypes {

    public static final CustomViewType uploadConfirmationViewType =
            new CustomViewType(SettingsViewHolders.SettingsItemViewHolder.class, R.layout.settings_row_item);

    public static final CustomViewType rememberLoginCredentialsViewType =
            new CustomViewType(SettingsViewHolders.SettingsItemViewHolder.class, R.layout.settings_row_item);
}
