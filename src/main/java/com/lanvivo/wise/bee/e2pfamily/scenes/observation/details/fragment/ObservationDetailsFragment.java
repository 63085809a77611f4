/*
 * Displays an observation's comment as a sectioned list and drives submitting that observation,
 * with alerts for confirmation, errors and a full outbox. onCreate wires a presenter around this
 * fragment and an interactor around that presenter. onStart then asks the interactor once for
 * setup. Results come back through the display methods, which hop onto the UI thread through the
 * host activity. There they add or update the comment section, switch the host's submitting state,
 * navigate, or show dialogs. Comment edits from the section go back to the interactor through
 * commentOnTextChanged, and the host must implement ObservationDetailsFragmentInterface.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionParameters;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionedRecyclerViewAdapter;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.activity.ObservationDetailsDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.interactor.ObservationDetailsBusinessLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.interactor.ObservationDetailsInteractor;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.models.ObservationDetailsModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.presenter.ObservationDetailsPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.presenter.ObservationDetailsPresenter;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.sections.comment.ObservationCommentDelegate;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.sections.comment.ObservationCommentSection;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.sections.comment.ObservationCommentSectionModel;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.sections.view.holders.ObservationDetailsItemViewTypes;

public class ObservationDetailsFragment extends Fragment implements ObservationDetailsDisplayLogic, ObservationCommentDelegate {

    /**
     * Host activity, cast in onAttach; null before attachment, and every state change or
     * navigation goes through it.
     */
    public ObservationDetailsFragmentInterface mInterface;
    /**
     * Created by setup() in onCreate, so it is null before then; every user action is forwarded
     * here.
     */
    public ObservationDetailsBusinessLogic mInteractor;
    /**
     * Holds the only field reference to the presenter, because the interactor keeps it only
     * through a WeakReference.
     */
    public ObservationDetailsPresentationLogic mPresenter;

    private RecyclerView mRecyclerView;
    private SectionedRecyclerViewAdapter mAdapter;
    /**
     * Null until addPhotoCommentSection runs, so displayUpdateObservationComment works only after
     * setup has been displayed.
     */
    private ObservationCommentSection mObservationCommentSection;
    /**
     * onStart runs every time the fragment becomes visible again, and this flag limits the setup
     * request to the first start.
     */
    private Boolean mDidStartFragment = false;

    public ObservationDetailsFragment() {
    }

    public static ObservationDetailsFragment newInstance() {
        return new ObservationDetailsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails here at attach time, with a
            // message naming the context.
            mInterface = (ObservationDetailsFragmentInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ObservationDetailsFragmentInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onStart, which calls mInteractor immediately.
        setup();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!mDidStartFragment) {
            mDidStartFragment = true;
            mInteractor.shouldSetupObservationDetails();
        }
    }

    // MARK: Setup

    public void setup() {
        // The presenter gets this fragment as its display target, and the interactor's constructor
        // starts fetching the saved comment.
        ObservationDetailsPresenter presenter = new ObservationDetailsPresenter(this);
        ObservationDetailsInteractor interactor = new ObservationDetailsInteractor(presenter);
        this.mPresenter = presenter;
        this.mInteractor = interactor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View fragmentView = inflater.inflate(R.layout.observation_details_fragment, container, false);

        mRecyclerView = fragmentView.findViewById(R.id.recyclerViewId);
        setupRecyclerViewAdapter();
        setupRecyclerView();

        return fragmentView;
    }

    // MARK: Setup RecyclerView Adapter

    private void setupRecyclerViewAdapter() {
        // The adapter is told the comment row's view type, the only item type this screen uses.
        mAdapter = new SectionedRecyclerViewAdapter(ObservationDetailsItemViewTypes.commentViewType);
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Content changes in the adapter do not resize the RecyclerView, which
        // setHasFixedSize(true) declares.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    // MARK: Upload Observation

    public void shouldSubmitObservation() {
        // Entry point for the host's submit action; the interactor first checks the outbox count,
        // then may ask for confirmation.
        mInteractor.shouldSubmitObservationWithConfirmation();
    }

    // MARK: ObservationDetailsDisplayLogic - Setup Observation Details

    @Override
    public void displaySetupObservationDetails(final ObservationDetailsModels.ObservationDetailsSetup.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Builds the comment section only when setup arrives; there is no list content
                // before this.
                addPhotoCommentSection(viewModel.displayedObservationComment);
            }
        });
    }

    // MARK: ObservationDetailsDisplayLogic - Update Observation Comment

    @Override
    public void displayUpdateObservationComment(final ObservationDetailsModels.UpdateText.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The text came from commentOnTextChanged through the interactor and presenter, so
                // only the section model is brought in step.
                mObservationCommentSection.getModel().displayedObservationComment.comment = viewModel.text;
            }
        });
    }

    // MARK: Initialize photo comment section

    private void addPhotoCommentSection(ObservationDetailsModels.DisplayedObservationComment displayedObservationComment) {

        // Wraps the displayed comment so the section can read and later update it.
        ObservationCommentSectionModel model = new ObservationCommentSectionModel(displayedObservationComment);

        // Rows use the comment row layout; the header gets its own layout through the builder.
        SectionParameters.Builder builder = new SectionParameters.Builder(R.layout.observation_details_comment_row_item);
        builder.headerResourceId(R.layout.observation_details_comment_header_view);

        // The section receives this fragment as its delegate, which routes text edits to
        // commentOnTextChanged.
        mObservationCommentSection = new ObservationCommentSection(mAdapter, model, builder.build(), this);

        // The section is registered under a fixed string key.
        mAdapter.addSection("ObservationCommentSection", mObservationCommentSection);
    }

    // MARK: ObservationDetailsDisplayLogic - Add Observation To Queue

    @Override
    public void displayWillAddObservationToQueue() {
        // getActivity() is null once detached, and the state change is then dropped rather than
        // crashing.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tells the host a submission is in progress.
                mInterface.setSubmittingState();
            }
        });
    }

    @Override
    public void displayDidAddObservationToQueue() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sent on both success and error, so the host always leaves the submitting state.
                mInterface.setNotSubmittingState();
            }
        });
    }

    @Override
    public void displaySuccessAddObservationToQueue() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only called after a successful queue; the host leaves this screen.
                mInterface.navigateToDashboard();
            }
        });
    }

    @Override
    public void displayErrorAddObservationToQueue(final ObservationDetailsModels.AddObservationToQueue.Error.ViewModel viewModel) {
        // The user is told that the observation was not queued.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the fragment may detach between
                // posting and running.
                if (getActivity() == null) {
                    return;
                }
                // A null listener on the OK button just dismisses the dialog.
                new AlertDialog.Builder(getActivity()).setMessage(viewModel.text).setNegativeButton(android.R.string.ok, null).show();
            }
        });
    }

    // MARK: ObservationDetailsDisplayLogic - Upload Observation Confirmation Alert

    @Override
    public void displayUploadObservationConfirmation(final ObservationDetailsModels.UploadObservationConfirmationAlert.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                // Not cancelable, so back or an outside tap cannot dismiss it and the user must
                // choose one of the three buttons.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setTitle(viewModel.title);
                dialogBuilder.setMessage(viewModel.message);

                // Choosing "no" only closes the dialog; nothing is queued.
                dialogBuilder.setNegativeButton(viewModel.noButtonTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                dialogBuilder.setPositiveButton(viewModel.doNotAskAgainButtonTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The preference is saved before submitting, so the next submission skips
                        // this dialog.
                        mInteractor.shouldSaveDoNotAskAgain();
                        mInteractor.shouldSubmitObservation();
                    }
                });
                dialogBuilder.setNeutralButton(viewModel.yesButtonTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Submits this time only, leaving the confirmation setting unchanged.
                        mInteractor.shouldSubmitObservation();
                    }
                });

                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            }
        });
    }

    // MARK: ObservationDetailsDisplayLogic - Outbox Limit Reached Alert

    @Override
    public void displayOutboxLimitReachedAlert(final ObservationDetailsModels.OutboxLimitReachedAlert.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setCancelable(false);
                dialogBuilder.setTitle(viewModel.title);
                dialogBuilder.setMessage(viewModel.message);

                // The single button only dismisses; the observation stays unqueued while the
                // outbox count is 10 or more.
                dialogBuilder.setNegativeButton(viewModel.okButtonTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            }
        });
    }

    // MARK: ObservationCommentDelegate

    @Override
    public void commentOnTextChanged(String text) {
        // Each text change becomes a request; the interactor caches it, saves it through the
        // worker and echoes it back.
        ObservationDetailsModels.UpdateText.Request request = new ObservationDetailsModels.UpdateText.Request(text);
        mInteractor.shouldUpdateObservationComment(request);
    }

    // MARK: UI thread helper

    private void runOnUIThread(Runnable runnable) {
        // Runnables are silently dropped while the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(runnable);
    }
}
