/*
 * Shows the settings as a sectioned RecyclerView list and wires the rest of the scene. setup makes
 * a presenter bound to this fragment and an interactor bound to that presenter. onCreateView
 * builds the adapter and the single SettingsSection. The first onStart, which comes after the view
 * exists, asks the interactor to set up the rows and then to fetch the saved values. View models
 * come back through displaySetupSettings and displayFetchedSettings, which write into the
 * section's model. Checkbox changes reach this fragment through the section delegate methods and
 * become save requests to the interactor.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionParameters;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionedRecyclerViewAdapter;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.activity.SettingsDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.interactor.SettingsBusinessLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.interactor.SettingsInteractor;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.models.SettingsModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.presenter.SettingsPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.presenter.SettingsPresenter;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.sections.settings.SettingsSection;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.sections.settings.SettingsSectionDelegate;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.sections.settings.SettingsSectionModel;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.sections.view.holders.SettingsItemViewTypes;

public class SettingsFragment extends Fragment implements SettingsDisplayLogic, SettingsSectionDelegate {

    //region Properties

    public SettingsFragmentInterface mInterface;

    /**
     * This field is the strong reference that keeps the presenter reachable, because the
     * interactor holds it only through a WeakReference.
     */
    public SettingsPresentationLogic mPresenter;
    public SettingsBusinessLogic mInteractor;

    private SettingsSection mSettingsSection;

    private SectionedRecyclerViewAdapter mAdapter;

    private RecyclerView mRecyclerView;

    /**
     * This flag makes the setup and fetch run on the first onStart only, not every time the
     * fragment becomes visible again.
     */
    private Boolean mDidStartFragment = false;

    //endregion

    //region Constructor

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    //endregion

    //region Fragment Lifecycle

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mInterface = (SettingsFragmentInterface) context;
        } catch (ClassCastException e) {
            // The cast fails for a host that does not implement SettingsFragmentInterface, and it
            // is rethrown with a message naming the context.
            throw new ClassCastException(context.toString() + " must implement SettingsFragmentInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setup();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!mDidStartFragment) {
            mDidStartFragment = true;
            // Setup runs before fetch, so the row list is in place when the fetched checked values
            // are applied to it.
            mInteractor.shouldSetupSettings();
            mInteractor.shouldFetchSettings();
        }
    }

    //endregion

    //region Setup

    public void setup() {
        mPresenter = new SettingsPresenter(this);
        mInteractor = new SettingsInteractor(mPresenter);
    }

    //endregion

    //region View Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.settings_fragment, container, false);

        mRecyclerView = root.findViewById(R.id.recyclerView);

        // Order matters: the adapter must exist before the RecyclerView takes it, and before the
        // section is added to it.
        setupRecyclerViewAdapter();
        setupRecyclerView();
        setupSections();

        return root;
    }

    private void setupRecyclerViewAdapter() {
        // The adapter is given both row view types, one for upload confirmation and one for
        // remembering login credentials.
        mAdapter = new SectionedRecyclerViewAdapter(
                SettingsItemViewTypes.uploadConfirmationViewType,
                SettingsItemViewTypes.rememberLoginCredentialsViewType
        );
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Fixed size tells the RecyclerView that changes to the adapter's contents do not change
        // its own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setBackgroundColor(Color.WHITE);
    }

    private void setupSections() {
        SettingsSectionModel settingsSectionModel = new SettingsSectionModel();
        SectionParameters settingsSectionParameters =
                new SectionParameters.Builder(R.layout.settings_row_item).build();
        mSettingsSection = new SettingsSection(
                mAdapter, settingsSectionModel, settingsSectionParameters, this);

        mAdapter.addSection(mSettingsSection);
    }

    private void reloadRecyclerView() {
        if (mRecyclerView != null && mAdapter != null) {
            // Posting puts notifyDataSetChanged on the view's UI queue, so it runs after the
            // current pass rather than from inside the caller.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    //endregion

    //region Settings Display Logic

    @Override
    public void displaySetupSettings(SettingsModels.SettingsSetup.ViewModel viewModel) {
        // The new rows replace the whole list, and then the list is redrawn.
        mSettingsSection.mModel.displayedItems = viewModel.displayedSettings;
        reloadRecyclerView();
    }

    @Override
    public void displayFetchedSettings(SettingsModels.FetchSettings.ViewModel viewModel) {
        // Each fetched flag is applied to the row that matches its setting type.
        mSettingsSection.mModel.setIsChecked(
                viewModel.model.shouldUploadConfirmation,
                SettingsModels.SettingType.uploadConfirmation
        );

        mSettingsSection.mModel.setIsChecked(
                viewModel.model.shouldRememberLoginCredentials,
                SettingsModels.SettingType.rememberLoginCredentials
        );
    }

    //endregion

    //region Settings Section Delegate

    @Override
    public void settingsSectionOnCheckedChangeUploadConfirmation(Boolean isChecked) {
        // The new checkbox value travels to the worker, and a successful save comes back through
        // the interactor as a fresh FetchSettings view model.
        SettingsModels.SaveSetting.Request request = new SettingsModels.SaveSetting.Request(isChecked);
        mInteractor.shouldSaveUploadConfirmationSetting(request);
    }

    @Override
    public void settingsSectionOnCheckedChangeRememberLoginCredentials(Boolean isChecked) {
        SettingsModels.SaveSetting.Request request = new SettingsModels.SaveSetting.Request(isChecked);
        mInteractor.shouldSaveRememberLoginCredentialsSetting(request);
    }

    //endregion

}
