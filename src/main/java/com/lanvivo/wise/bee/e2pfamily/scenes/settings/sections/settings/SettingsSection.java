/*
 * Renders the settings rows inside a sectioned RecyclerView adapter. Each row's view type is
 * chosen from its setting type. Binding links the row's holder and its DisplayedSetting both ways:
 * the holder becomes the setting's interface, so later value changes reach the switch, and the
 * switch listener reports user changes to the delegate. Row data is read from mModel by position.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings.sections.settings;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionParameters;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionedRecyclerViewAdapter;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.StatelessSection;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.models.SettingsModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.sections.view.holders.SettingsItemViewTypes;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.sections.view.holders.SettingsViewHolders;

import java.lang.ref.WeakReference;

/**
 * A sectioned-adapter section that renders one row per setting and forwards switch changes to its
 * delegate.
 */
public class SettingsSection extends StatelessSection {

    public SettingsSectionModel mModel;
    /**
     * Adapter and delegate are held weakly, so this section never keeps them alive.
     */
    private WeakReference<SectionedRecyclerViewAdapter> mAdapterWeakReference;
    private WeakReference<SettingsSectionDelegate> mDelegate;

    public SettingsSection(SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter, SettingsSectionModel sectionModel, SectionParameters sectionParameters, SettingsSectionDelegate delegate) {
        super(sectionParameters);

        mAdapterWeakReference = new WeakReference<>(sectionedRecyclerViewAdapter);
        mModel = sectionModel;
        mDelegate = new WeakReference<>(delegate);
    }

    @Override
    public int getContentItemsTotal() {
        // The row count is whatever the model holds when the adapter asks.
        return mModel.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // Rows use the custom view types below, whose holder class the adapter builds.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Without the adapter no custom key can be looked up, so the base section's view type is
        // used instead.
        SectionedRecyclerViewAdapter adapter = mAdapterWeakReference.get();
        if (adapter == null) {
            return super.getItemViewType(position);
        }
        // Example: a rememberLoginCredentials row maps to rememberLoginCredentialsViewType. Any
        // type other than uploadConfirmation maps there too.
        return adapter.getCustomViewTypeKey(mModel.getItem(position).type == SettingsModels.SettingType.uploadConfirmation
                ? SettingsItemViewTypes.uploadConfirmationViewType
                : SettingsItemViewTypes.rememberLoginCredentialsViewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SettingsModels.DisplayedSetting displayedSetting = mModel.getItem(position);
        // The cast requires the adapter to build a SettingsItemViewHolder for both custom view
        // types.
        final SettingsViewHolders.SettingsItemViewHolder itemViewHolder = (SettingsViewHolders.SettingsItemViewHolder) holder;

        // The listener goes first, and is cleared while the stored value is set, so binding does
        // not report a change.
        itemViewHolder.setOnCheckedChangeListener(null);
        // Registering the holder lets a later DisplayedSetting.setIsChecked move this switch
        // without a rebind.
        displayedSetting.setInterface(itemViewHolder);
        itemViewHolder.setTitle(displayedSetting.title);
        itemViewHolder.setSubtitle(displayedSetting.subtitle);
        itemViewHolder.setIsChecked(displayedSetting.isChecked);
        // The captured displayedSetting supplies the type, so the holder reports the setting it
        // was last bound to.
        itemViewHolder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingsSectionOnCheckedChange(displayedSetting.type, isChecked);
            }
        });
    }

    private void settingsSectionOnCheckedChange(SettingsModels.SettingType type, Boolean isChecked) {
        SettingsSectionDelegate delegate = mDelegate.get();
        // If the delegate is gone, the change is dropped.
        if (delegate == null) return;

        // Every type other than uploadConfirmation is treated as remember login credentials, the
        // same split getItemViewType uses.
        if (type == SettingsModels.SettingType.uploadConfirmation) {
            delegate.settingsSectionOnCheckedChangeUploadConfirmation(isChecked);
        } else {
            delegate.settingsSectionOnCheckedChangeRememberLoginCredentials(isChecked);
        }
    }
}
