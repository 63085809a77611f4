/*
 * Turns settings scene requests into view models for the screen held as SettingsDisplayLogic.
 * presentSetupSettings builds a fixed list of two rows, upload confirmation first and remember
 * login credentials second, with titles and subtitles read from string resources through
 * ContextManager. presentFetchedSettings passes the stored values on unchanged. Both drop their
 * result when the screen is gone.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings.presenter;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.activity.SettingsDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.models.SettingsModels;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SettingsPresenter implements SettingsPresentationLogic {

    /**
     * Held weakly so the presenter never keeps the screen alive.
     */
    private WeakReference<SettingsDisplayLogic> mDisplayer;

    public SettingsPresenter(SettingsDisplayLogic displayLogic) {
        mDisplayer = new WeakReference<>(displayLogic);
    }

    @Override
    public void presentSetupSettings() {
        ContextManager contextManager = ContextManager.getInstance();
        ArrayList<SettingsModels.DisplayedSetting> displayedSettings = new ArrayList<>();
        // List order is the order the rows are shown in. Each row starts unchecked, which is
        // DisplayedSetting's default.
        displayedSettings.add(new SettingsModels.DisplayedSetting(SettingsModels.SettingType.uploadConfirmation,
                contextManager.getString(R.string.SettingsScene_upload_confirmation_title),
                contextManager.getString(R.string.SettingsScene_upload_confirmation_subtitle)));
        displayedSettings.add(new SettingsModels.DisplayedSetting(SettingsModels.SettingType.rememberLoginCredentials,
                contextManager.getString(R.string.SettingsScene_remember_login_credentials_title),
                contextManager.getString(R.string.SettingsScene_remember_login_credentials_subtitle)));

        SettingsDisplayLogic displayer = mDisplayer.get();
        if (displayer == null) return;
        displayer.displaySetupSettings(new SettingsModels.SettingsSetup.ViewModel(displayedSettings));
    }

    @Override
    public void presentFetchedSettings(SettingsModels.FetchSettings.Response response) {
        SettingsDisplayLogic displayer = mDisplayer.get();
        if (displayer == null) return;
        // The same Model object is wrapped again, not copied, so the screen reads the very values
        // the response carried.
        displayer.displayFetchedSettings(new SettingsModels.FetchSettings.ViewModel(response.model));
    }
}
