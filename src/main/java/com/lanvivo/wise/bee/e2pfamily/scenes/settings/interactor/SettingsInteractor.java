/*
 * Sits between the settings view and SettingsWorker. Setup requests go straight to the presenter,
 * while fetch and save requests go to the worker. The worker's success callbacks update one cached
 * SettingsModels.Model and re-present the whole of it. After any save, the view receives both
 * flags, not only the one that changed.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings.interactor;

import com.lanvivo.wise.bee.e2pfamily.scenes.settings.models.SettingsModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.presenter.SettingsPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.worker.SettingsWorker;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.worker.SettingsWorkerDelegate;

import java.lang.ref.WeakReference;

public class SettingsInteractor implements
        SettingsBusinessLogic,
        SettingsDataStore,
        SettingsWorkerDelegate
{

	//region Properties

	private WeakReference<SettingsPresentationLogic> presenter;
	/**
	 * The worker is created with this interactor as its delegate, so its results come back through
	 * the success callbacks below.
	 */
	private SettingsWorker worker;
	/**
	 * The model starts as a new Model and is replaced on fetch, and the save callbacks change
	 * fields of whichever instance is current.
	 */
	private SettingsModels.Model model;

	//endregion

	//region Constructor

	public SettingsInteractor(SettingsPresentationLogic presentationLogic) {
		presenter = new WeakReference<SettingsPresentationLogic>(presentationLogic);
		worker = new SettingsWorker(this);
		model = new SettingsModels.Model();
	}

	//endregion

	//region Settings Business Logic

	@Override
	public void shouldSetupSettings() {
		presentSetupSettings();
	}

	@Override
	public void shouldFetchSettings() {
		worker.fetchSettings();
	}

	@Override
	public void shouldSaveUploadConfirmationSetting(SettingsModels.SaveSetting.Request request) {
		worker.saveUploadConfirmationSetting(request.isChecked);
	}

	@Override
	public void shouldSaveRememberLoginCredentialsSetting(SettingsModels.SaveSetting.Request request) {
		worker.saveRememberLoginCredentialsSetting(request.isChecked);
	}

	//endregion

	//region Helper Methods

	private void presentSetupSettings() {
		// The presenter is held weakly, so once it has been collected these calls are silently
		// dropped.
		if (presenter == null || presenter.get() == null) {
			return;
		}

		presenter.get().presentSetupSettings();
	}

	private void presentSettings() {
		if (presenter == null || presenter.get() == null) {
			return;
		}

		// The response wraps the cached model instance itself.
		presenter.get().presentFetchedSettings(
				new SettingsModels.FetchSettings.Response(model));
	}

	//endregion

	//region Settings Worker Delegate

	@Override
	public void successDidFetchSettings(SettingsModels.Model model) {
		// Later save callbacks change this fetched instance.
		this.model = model;
		presentSettings();
	}

	@Override
	public void successDidSaveUploadConfirmationSetting(Boolean shouldUploadConfirmation) {
		// Only this flag changes, and the other flag keeps its cached value. For example, after a
		// fetch of true and false, saving false here presents false and false.
		model.shouldUploadConfirmation = shouldUploadConfirmation;
		presentSettings();
	}

	@Override
	public void successDidSaveRememberLoginCredentialsSetting(Boolean shouldRememberLoginCredentials) {
		model.shouldRememberLoginCredentials = shouldRememberLoginCredentials;
		presentSettings();
	}

	//endregion

}
