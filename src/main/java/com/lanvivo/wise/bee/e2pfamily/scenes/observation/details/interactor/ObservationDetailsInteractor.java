/*
 * Holds the observation's comment and runs submission for the details screen, with a worker doing
 * the fetching, saving and queueing. The comment is fetched at construction and replaced on every
 * edit, and setup presents whatever is cached. Submission first fetches the user's local
 * observation count; under 10 it either asks for confirmation or submits directly, otherwise it
 * shows the outbox alert. Submitting announces will-add before queueing, and both the success and
 * error callbacks announce did-add before their own result. The presenter is held weakly, and
 * every present step returns silently once it is gone.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.interactor;

import com.lanvivo.wise.bee.e2pfamily.managers.shared.preferences.SharedPreferencesManager;
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.models.ObservationDetailsModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.presenter.ObservationDetailsPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.worker.ObservationDetailsWorker;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.worker.ObservationDetailsWorkerDelegate;

import java.lang.ref.WeakReference;

public class ObservationDetailsInteractor implements ObservationDetailsBusinessLogic, ObservationDetailsDataStore, ObservationDetailsWorkerDelegate {

    /**
     * Weak so the interactor never keeps the presenter alive; each present method re-reads it and
     * stops when get() returns null.
     */
    private WeakReference<ObservationDetailsPresentationLogic> mPresenter;
    private ObservationDetailsWorker mWorker;
    /**
     * Starts empty, so a setup that happens before the fetch callback presents an empty comment.
     */
    String comment = "";

    public ObservationDetailsInteractor(ObservationDetailsPresentationLogic presenter) {
        this.mPresenter = new WeakReference<ObservationDetailsPresentationLogic>(presenter);
        this.mWorker = new ObservationDetailsWorker(this);
        // The fetch is started here, so its result reaches comment through
        // successDidFetchObservationComment.
        this.mWorker.fetchCurrentObservationComment();
    }

    @Override
    public void shouldSetupObservationDetails() {
        ObservationDetailsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }
        ObservationDetailsModels.ObservationDetailsSetup.Response response = new ObservationDetailsModels.ObservationDetailsSetup.Response(comment);
        presenter.presentSetupObservationDetails(response);
    }

    @Override
    public void successDidFetchObservationComment(String observationComment) {
        comment = observationComment;
    }

    @Override
    public void shouldUpdateObservationComment(ObservationDetailsModels.UpdateText.Request request) {
        // Order: cache the text, persist it through the worker, then present it back to the
        // display.
        comment = request.text;
        mWorker.saveComment(request.text);
        presentUpdateObservationComment();
    }

    private void presentUpdateObservationComment() {
        ObservationDetailsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }
        ObservationDetailsModels.UpdateText.Response response = new ObservationDetailsModels.UpdateText.Response(comment);
        presenter.presentUpdateObservationComment(response);
    }

    // MARK: Upload observation

    @Override
    public void shouldSubmitObservationWithConfirmation() {
        // Confirmation and submission wait for the count callback.
        fetchLocalObservationsCount();
    }

    private void presentWillAddObservationToQueue() {
        ObservationDetailsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }
        presenter.presentWillAddObservationToQueue();
    }

    private void presentDidAddObservationToQueue() {
        ObservationDetailsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }
        presenter.presentDidAddObservationToQueue();
    }

    private void presentSuccessAddObservationToQueue() {
        ObservationDetailsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }
        // did-add comes first so the host clears the submitting state before navigating to the
        // dashboard.
        presentDidAddObservationToQueue();
        presenter.presentSuccessAddObservationToQueue();
    }

    private void presentErrorAddObservationToQueue(String errorMessage) {
        ObservationDetailsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }
        // Also clears the submitting state on error; the fragment then shows the error message.
        presentDidAddObservationToQueue();
        ObservationDetailsModels.AddObservationToQueue.Error.Response response = new ObservationDetailsModels.AddObservationToQueue.Error.Response(errorMessage);
        presenter.presentErrorAddObservationToQueue(response);
    }

    @Override
    public void shouldSubmitObservation() {
        // will-add is sent before queueing so the host is in submitting state when the worker's
        // result arrives.
        presentWillAddObservationToQueue();
        mWorker.addObservationToQueue();
    }

    @Override
    public void successDidAddObservationToQueue() {
        presentSuccessAddObservationToQueue();
    }

    @Override
    public void errorDidAddObservationToQueue(String errorMessage) {
        presentErrorAddObservationToQueue(errorMessage);
    }

    // MARK: Local observations fetch

    private void fetchLocalObservationsCount() {
        CurrentUser currentUser = CurrentUser.getInstance();
        // Requires CurrentUser to already hold a user; the count is scoped to this username.
        String ownerUsername = currentUser.user.username;
        mWorker.fetchObservationsCount(ownerUsername);
    }

    @Override
    public void successDidFetchObservationsCount(Integer count) {
        // Example: a count of 9 proceeds to confirmation or submission, while a count of 10 shows
        // the outbox limit alert.
        if (count < 10) {
            displayUploadConfirmationOrSubmitObservation();
        } else {
            displayOutboxLimitReached();
        }
    }

    @Override
    public void errorDidFetchObservationsCount() {

    }

    private void displayUploadConfirmationOrSubmitObservation() {
        if (needConfirmationAlert()) {
            displayUploadConfirmation();
        } else {
            shouldSubmitObservation();
        }
    }

    private void displayOutboxLimitReached() {
        ObservationDetailsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }
        presenter.presentOutboxLimitReachedAlert();
    }

    // MARK: Upload confirmation alert

    private Boolean needConfirmationAlert() {
        // true means the user has not chosen "do not ask again", so the confirmation alert is
        // shown.
        return SharedPreferencesManager.getInstance().getUploadConfirmationSetting();
    }

    private void displayUploadConfirmation() {
        ObservationDetailsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }
        presenter.presentUploadObservationConfirmation();
    }

    @Override
    public void shouldSaveDoNotAskAgain() {
        // Only persists the choice; the dialog's positive button calls shouldSubmitObservation
        // separately.
        mWorker.saveDoNotAskAgainUploadConfirmation();
    }
}
