/*
 * Shows the outbox list of observations in a RecyclerView, using one sectioned adapter and a
 * single OutboxSection whose model holds the displayed rows. User actions and outside events enter
 * through should* methods, which wrap their values in OutboxModels requests for the interactor.
 * The presenter then calls back the display* methods, which hop to the UI thread, change the
 * section model and notify the adapter, or toggle the empty, offline and progress views. Global
 * upload and save events arrive because the fragment is an ObserverManager observer. Badge and
 * banner requests go to the host through OutboxFragmentInterface.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionParameters;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionedRecyclerViewAdapter;
import com.lanvivo.wise.bee.e2pfamily.managers.observers.Observer;
import com.lanvivo.wise.bee.e2pfamily.managers.observers.ObserverManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationError;
import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationProgress;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.activity.OutboxDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.interactor.OutboxBusinessLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.interactor.OutboxInteractor;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.models.OutboxModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.presenter.OutboxPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.presenter.OutboxPresenter;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.sections.outbox.OutboxSection;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.sections.outbox.OutboxSectionDelegate;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.sections.outbox.OutboxSectionModel;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.sections.view.holders.OutboxItemViewTypes;

public class OutboxFragment extends Fragment implements OutboxDisplayLogic, OutboxSectionDelegate, Observer {

    /* Constants */

    public static final String TAG = "OutboxFragmentTag";


    /* Properties */

    private Boolean mDidStartFragment = false;

    /* Interface */

    public OutboxFragmentInterface mInterface;

    /* Main views */

    private TextView mEmptyStateTextView;
    private TextView mNoInternetConnectionTextView;
    private ProgressBar mProgressBar;
    private RecyclerView mRecyclerView;

    /* Section related */

    private SectionedRecyclerViewAdapter mAdapter;

    /**
     * Holds the model the adapter reads. Display methods change mOutboxSection.mModel directly and
     * then notify mAdapter, so the two must stay in step.
     */
    private OutboxSection mOutboxSection;

    /* Presentation Logic */

    public OutboxPresentationLogic mPresenter;
    /**
     * Built in setup from onCreate, so it exists before onStart uses it and before any observer
     * event can arrive.
     */
    public OutboxBusinessLogic mInteractor;


    /* Lifecycle */

    public static OutboxFragment newInstance() {
        return new OutboxFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // Attach fails when the host context does not implement the interface, instead of
            // failing later at the first badge or banner call.
            mInterface = (OutboxFragmentInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OutboxFragmentInterface");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup runs before the observer is added, so an event delivered right after registration
        // finds the interactor already built.
        setup();
        // Registered for the whole fragment lifetime rather than the view's, so events keep
        // arriving across view recreations until onDestroy.
        ObserverManager.getInstance().addObserver(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The connection check and the initial fetch run only on the first start after the view
        // was made. After that, the list is kept current by observer events.
        if(mDidStartFragment) return;
        mDidStartFragment = true;
        mInteractor.shouldCheckInternetConnection();
        mInteractor.shouldFetchObservations();
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so no further events reach a fragment that is being
        // destroyed.
        ObserverManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    public void setup() {
        // The presenter is built first because the interactor takes it. The resulting chain runs
        // from the interactor to the presenter and back to this fragment as display logic.
        mPresenter = new OutboxPresenter(this);
        mInteractor = new OutboxInteractor(mPresenter);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.outbox_fragment, container, false);
        // A new view has a new, empty section model, so the next start checks and fetches again.
        mDidStartFragment = false;
        // Order matters here. setupSubviews needs the views found here, and setupSections adds its
        // section to the adapter that setupSubviews creates.
        findSubviews(v);
        setupSubviews();
        setupSections();
        return v;
    }

    /* Subviews */

    private void findSubviews(View v) {
        /* Find local views */
        mRecyclerView =  v.findViewById(R.id.recyclerView);
        mEmptyStateTextView = v.findViewById(R.id.emptyStateTextView);
        mNoInternetConnectionTextView = v.findViewById(R.id.noInternetConnectionTextView);
        mProgressBar = v.findViewById(R.id.progressBar);
    }

    private void setupSubviews() {
        setupRecyclerViewAdapter();
        setupRecyclerView();
    }

    private void setupRecyclerViewAdapter() {
        // A new adapter is made for each view, with the outbox row view type; setupSections then
        // adds the single section.
        mAdapter = new SectionedRecyclerViewAdapter(OutboxItemViewTypes.outboxViewType);
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Tells RecyclerView that its own size does not depend on adapter contents, so item
        // inserts and removals need not re-measure the RecyclerView itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setBackgroundColor(Color.WHITE);
    }

    /* Sections */

    private void setupSections() {

        // The section gets the adapter, a new empty model, the row layout, and this fragment as
        // delegate for resend and delete taps.
        OutboxSectionModel model = new OutboxSectionModel();
        SectionParameters sectionParameters = new SectionParameters.Builder(R.layout.outbox_row_item).build();
        mOutboxSection = new OutboxSection(mAdapter, model, sectionParameters, this);
        mAdapter.addSection(mOutboxSection);

    }

    /* Recycler View */

    private void reloadRecyclerView() {
        // Skips the reload when it is called before the view exists.
        if (mRecyclerView == null || mAdapter == null) return;
        // Posted rather than run at once, so the full reload comes in a later UI task, after the
        // new list is in place.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void notifyItemRemoved(Integer position) {

        // A null index from removeDisplayedObservation leaves the adapter untouched.
        if(position==null) return;

        if (mRecyclerView == null || mAdapter == null) return;
        // Notified at once, in the UI task that changed the model: a layout run between the two
        // would find the list and the model out of step.
        mAdapter.notifyItemRemoved(position);
    }

    private void notifyItemInserted(int position) {
        if (mRecyclerView == null || mAdapter == null) return;
        // displaySaveObservation calls this with 0, so a saved observation appears at the top of
        // the list.
        mAdapter.notifyItemInserted(position);
    }

    private void showNoInternetConnectionTextView() {
        // Like the other show and hide helpers, this posts the visibility change to the view's
        // queue. The change therefore applies in a later UI task, even when called from the UI
        // thread.
        mNoInternetConnectionTextView.post(new Runnable() {
            @Override
            public void run() {
                mNoInternetConnectionTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideNoInternetConnectionTextView() {
        mNoInternetConnectionTextView.post(new Runnable() {
            @Override
            public void run() {
                mNoInternetConnectionTextView.setVisibility(View.GONE);
            }
        });

    }

    private void showEmptyStateTextView() {
        mEmptyStateTextView.post(new Runnable() {
            @Override
            public void run() {
                mEmptyStateTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideEmptyStateTextView() {
        mEmptyStateTextView.post(new Runnable() {
            @Override
            public void run() {
                mEmptyStateTextView.setVisibility(View.GONE);
            }
        });
    }


    private void showRecyclerView() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideRecyclerView() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setVisibility(View.GONE);
            }
        });
    }


    private void showProgressBar() {
        mProgressBar.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideProgressBar() {
        mProgressBar.post(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the bar's layout space, unlike the GONE used by the other hide
                // helpers, so hiding it does not shift nearby views.
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /* Display logic */

    @Override
    public void displayDidFetchObservations() {}

    @Override
    public void displayWillFetchObservations() {}

    @Override
    public void displayFetchedObservations(OutboxModels.FetchObservations.ViewModel viewModel) {

        // The whole displayed list is replaced and the adapter fully reloaded, since every
        // position may change. The empty state is hidden first so that the list is what shows.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                hideEmptyStateTextView();
                showRecyclerView();
                mOutboxSection.mModel.displayedObservations = viewModel.displayedObservations;
                reloadRecyclerView();
            }
        });

    }

    @Override
    public void displayBadgeValue(OutboxModels.BadgeValue.ViewModel badgeValueViewModel) {

        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Forwards the count unchanged to the host.
                mInterface.outboxFragmentShouldDisplayBadge(badgeValueViewModel.count);
            }
        });

    }

    @Override
    public void displayEmptyState() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The reverse of the fetched case: the list is hidden and the empty text is shown.
                hideRecyclerView();
                showEmptyStateTextView();
            }
        });
    }

    @Override
    public void displayUpdateObservationUploadProgress(OutboxModels.ObservationUploadProgress.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The model finds the row by localId, so this works whatever position the row has
                // reached.
                mOutboxSection.mModel.updateMediaFiles(viewModel.mediaFiles, viewModel.localId);
            }
        });
    }

    @Override
    public void displayUpdateObservationUploadError(OutboxModels.ObservationUploadError.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Stores the upload error text on the row with this localId.
                mOutboxSection.mModel.updateErrorMessage(viewModel.message, viewModel.localId);
            }
        });
    }

    @Override
    public void displayUpdateObservationUploaded(OutboxModels.ObservationUploaded.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
               // Uploaded rows leave the outbox. Removal from the model and the removal notice
               // happen in this one UI task, as they do for deletes.
               Integer index = mOutboxSection.mModel.removeDisplayedObservation(viewModel.localId);
               notifyItemRemoved(index);
            }
        });
    }

    @Override
    public void displayWillResendObservation(OutboxModels.ResendObservation.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Clears the stored error message on the row with this localId.
                mOutboxSection.mModel.removeErrorMessage(viewModel.localId);
            }
        });
    }

    @Override
    public void displaySaveObservation(OutboxModels.SaveObservation.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Hidden first because the list may have been in the empty state before this row
                // arrived.
                hideEmptyStateTextView();
                showRecyclerView();
                // Example: with rows A and B shown, a saved C is added at index 0 and notified
                // there, giving C, A, B.
                mOutboxSection.mModel.addDisplayedObservation(viewModel.displayedObservation, 0);
                notifyItemInserted(0);
            }
        });
    }

    @Override
    public void displayDeleteObservation(OutboxModels.DeleteObservation.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Integer index = mOutboxSection.mModel.removeDisplayedObservation(viewModel.localId);
                notifyItemRemoved(index);
            }
        });
    }

    @Override
    public void displayNoInternetConnectionAvailableState() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showNoInternetConnectionTextView();
            }
        });
    }

    @Override
    public void displayInternetConnectionAvailableState() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                hideNoInternetConnectionTextView();
            }
        });
    }

    @Override
    public void displayLoadingState() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showProgressBar();
            }
        });
    }

    @Override
    public void displayNotLoadingState() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                hideProgressBar();
            }
        });
    }

    @Override
    public void displayObservationUploadedBanner(OutboxModels.ObservationUploadedBanner.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Passes the banner title to the host to display.
                mInterface.outboxFragmentShouldDisplayBanner(viewModel.title);
            }
        });
    }

    /**
     * Public entry point for connectivity changes; the interactor decides what the presenter
     * shows.
     */
    public void shouldRespondToInternetConnection() {
        mInteractor.shouldRespondToInternetConnection();
    }

    public void shouldRespondToNoInternetConnection() {
        mInteractor.shouldRespondToNoInternetConnection();
    }

    public void shouldUpdateObservationUploadProgress(ObservationProgress progress) {
        // Each should* method wraps its raw argument in the matching OutboxModels request before
        // handing it to the interactor.
        OutboxModels.ObservationUploadProgress.Request request = new OutboxModels.ObservationUploadProgress.Request(progress);
        mInteractor.shouldUpdateObservationUploadProgress(request);
    }

    public void shouldUpdateObservationUploadError(ObservationError error) {
        OutboxModels.ObservationUploadError.Request request = new OutboxModels.ObservationUploadError.Request(error);
        mInteractor.shouldUpdateObservationUploadError(request);
    }

    public void shouldUpdateObservationUploaded(String localId) {
        OutboxModels.ObservationUploaded.Request request = new OutboxModels.ObservationUploaded.Request(localId);
        mInteractor.shouldUpdateObservationUploaded(request);
    }

    public void shouldSaveObservation(Observation observation) {
        OutboxModels.SaveObservation.Request request = new OutboxModels.SaveObservation.Request(observation);
        mInteractor.shouldSaveObservation(request);
    }

    /**
     * Private, and reached only through the section delegate callbacks below when a row asks to
     * resend or delete.
     */
    private void shouldResendObservation(String localId) {
        OutboxModels.ResendObservation.Request request = new OutboxModels.ResendObservation.Request(localId);
        mInteractor.shouldResendObservation(request);
    }

    private void shouldDeleteObservation(String localId) {
        OutboxModels.DeleteObservation.Request request = new OutboxModels.DeleteObservation.Request(localId);
        mInteractor.shouldDeleteObservation(request);
    }


    /* Delegate functions */

    @Override
    public void outboxSectionDidResendObservation(String observationLocalId) {
        shouldResendObservation(observationLocalId);
    }

    @Override
    public void outboxSectionDidDeleteObservation(String observationLocalId) {
        shouldDeleteObservation(observationLocalId);
    }

    /* Observer delegate methods */

    @Override
    public String observerTag() {
        // Every instance returns the same tag, the class's simple name.
        return this.getClass().getSimpleName();
    }

    @Override
    public void observeDidSaveObservation(Observation observation) {
        // Observer events go through the same public should* methods as direct calls, so both
        // follow one interactor path.
        shouldSaveObservation(observation);
    }

    @Override
    public void observeUpdateObservationUploadProgress(ObservationProgress progress) {
        shouldUpdateObservationUploadProgress(progress);
    }

    @Override
    public void observeUpdateObservationUploadError(ObservationError error) {
        shouldUpdateObservationUploadError(error);
    }

    @Override
    public void observeUpdateObservationUploaded(String observationLocalId) {
        shouldUpdateObservationUploaded(observationLocalId);
    }

    /* UI thread management function */

    private void runOnUIThread(Runnable runnable) {
        // With no activity, as after detach, the work is dropped rather than deferred.
        // runOnUiThread runs it at once when already on the UI thread and posts it otherwise.
        if(getActivity() == null) return;
        getActivity().runOnUiThread(runnable);
    }
}
