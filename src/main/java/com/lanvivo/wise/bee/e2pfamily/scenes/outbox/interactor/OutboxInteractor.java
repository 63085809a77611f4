/*
 * Keeps the outbox's list of observations and an upload-in-progress flag in one model, and turns
 * business requests and worker callbacks into presenter calls. Fetching asks the worker for the
 * current user's observations; its success callback replaces the list and starts a batch upload
 * when the network is reachable and no upload is flagged. Save, delete, progress, error and
 * uploaded requests find observations by local id, then refresh the badge, empty state or loading
 * state. Regained connectivity retries the batch upload, and lost connectivity clears the flag.
 * Presenter calls are skipped once the weakly held presenter is gone.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.interactor;

import com.lanvivo.wise.bee.e2pfamily.managers.network.NetworkManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationError;
import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationProgress;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.models.OutboxModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.presenter.OutboxPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.worker.OutboxWorker;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.worker.OutboxWorkerDelegate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OutboxInteractor implements OutboxBusinessLogic, OutboxDataStore, OutboxWorkerDelegate {
    /**
     * Held weakly so the interactor never keeps the presenter reachable; each present helper below
     * checks both the reference and its referent before calling.
     */
    private WeakReference<OutboxPresentationLogic> mPresenter;
    private OutboxWorker mWorker;
    // Data Store
    private OutboxModels.Model mModel;

    public OutboxInteractor(OutboxPresentationLogic presenter) {
        this.mPresenter = new WeakReference<>(presenter);
        // The worker gets this interactor as its delegate, so fetch results arrive through
        // successDidFetchObservations or errorDidFetchObservations below.
        this.mWorker = new OutboxWorker(this);
        this.mModel = new OutboxModels.Model();
    }

    // Implement Business Logic

    @Override
    public void shouldFetchObservations() {
        // The presenter hears about the fetch before the worker is asked.
        this.presentWillFetchObservations();
        // The fetch is scoped to the username of the current user singleton, and results come back
        // through the delegate callbacks.
        this.mWorker.fetchObservations(CurrentUser.getInstance().user.username);
    }

    @Override
    public void shouldUpdateObservationUploadProgress(OutboxModels.ObservationUploadProgress.Request request) {
        ObservationProgress observationProgress = request.observationProgress;
        if (observationProgress == null) {
            return;
        }

        // Progress for an id no longer in the list, such as one already uploaded or deleted, is
        // dropped without any presenter call.
        Observation observation = this.getObservation(observationProgress.localId);
        if (observation == null) {
            return;
        }

        // Mutates the observation object stored in the list, so later lookups see the new progress
        // value.
        observation.progress = observationProgress.progress;
        this.presentUpdateObservationUploadProgress(observation);
    }

    @Override
    public void shouldUpdateObservationUploadError(OutboxModels.ObservationUploadError.Request request) {
        ObservationError observationError = request.observationError;
        if (observationError == null) {
            return;
        }

        Observation observation = this.getObservation(observationError.localId);
        if (observation == null) {
            return;
        }
        // An error leaves the list and the uploading flag unchanged; only the presenter is told,
        // together with the message.
        this.presentUpdateObservationUploadError(observation, observationError.message);
    }

    @Override
    public void shouldUpdateObservationUploaded(OutboxModels.ObservationUploaded.Request request) {
        String localId = request.localId;
        Integer idx = this.getObservationIndex(localId);
        if (idx == null) {
            return;
        }
        // intValue() selects List.remove(int) by index; passing the Integer would resolve to
        // remove(Object), look for an Integer element and leave the list unchanged.
        this.mModel.observations.remove(idx.intValue());
        this.presentUpdateObservationUploaded(localId);
        this.presentBadgeValue();
        this.presentEmptyStateIfNeeded();
        // Uploading counts as ongoing while any observation remains: with 3 listed and one
        // uploaded, 2 remain and the flag stays true; after the last one it becomes false and the
        // not-loading state is shown.
        this.mModel.isUploadingObservations = this.mModel.observations.size() != 0;
        this.presentLoadingStateIfNeeded();
        this.presentObservationUploadedBanner();
    }

    @Override
    public void shouldResendObservation(OutboxModels.ResendObservation.Request request) {
        String localId = request.localId;
        Observation observation = this.getObservation(localId);
        if (observation == null) {
            return;
        }
        // Resend skips the reachability check that save uses and goes straight to a single upload,
        // which also marks uploading as running.
        this.presentWillResendObservation(localId);
        this.uploadObservation(observation);
    }

    @Override
    public void shouldSaveObservation(OutboxModels.SaveObservation.Request request) {
        Observation observation = request.observation;
        if (observation == null) {
            return;
        }
        // Inserted at index 0, so the newest observation is first in the list.
        this.mModel.observations.add(0, observation);
        this.presentSaveObservation(observation);
        this.presentBadgeValue();
        // Uploads this one observation at once when reachable, even if a batch upload is already
        // flagged as running.
        this.uploadObservationIfNeeded(observation);
    }

    @Override
    public void shouldDeleteObservation(OutboxModels.DeleteObservation.Request request) {
        String localId = request.localId;
        Integer idx = this.getObservationIndex(localId);
        if (idx == null) {
            return;
        }
        // remove returns the removed element, which is passed to the worker for deletion; the
        // presenter is told only the local id.
        Observation observation = this.mModel.observations.remove(idx.intValue());
        this.mWorker.deleteObservation(observation);
        this.presentDeleteObservation(localId);
        this.presentBadgeValue();
        this.presentEmptyStateIfNeeded();
    }

    @Override
    public void shouldRespondToInternetConnection() {
        // The upload attempt comes before the available state is shown, and it still returns early
        // if a batch is flagged as running or the list is empty.
        this.uploadObservationsIfNeeded();
        this.presentInternetConnectionAvailableState();
    }

    @Override
    public void shouldRespondToNoInternetConnection() {
        // Clearing the flag lets the next connection event pass the guard in
        // uploadObservationsIfNeeded and restart the batch.
        this.mModel.isUploadingObservations = false;
        this.presentLoadingStateIfNeeded();
        this.presentNoInternetConnectionAvailableState();
    }

    @Override
    public void shouldCheckInternetConnection() {
        // Only the unreachable case acts here; a reachable network triggers nothing from this
        // check.
        if (NetworkManager.getInstance().isUnreachable()) {
            this.shouldRespondToNoInternetConnection();
        }
    }

    // Helpers

    private Observation getObservation(String localId) {
        // Scans from the last index down and compares with equals, so with duplicate local ids the
        // later entry wins; null when none match.
        for (int i = this.mModel.observations.size() - 1; i >= 0; i--) {
            if (this.mModel.observations.get(i).localId.equals(localId)) {
                return this.mModel.observations.get(i);
            }
        }
        return null;
    }

    /**
     * Same backward scan as getObservation, but it returns the index, boxed so that null can mean
     * not found.
     */
    private Integer getObservationIndex(String localId) {
        for (int i = this.mModel.observations.size() - 1; i >= 0; i--) {
            if (this.mModel.observations.get(i).localId.equals(localId)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Starts a batch upload only when the network is reachable, no upload is flagged as running,
     * and the list has entries.
     */
    private void uploadObservationsIfNeeded() {
        if (NetworkManager.getInstance().isUnreachable()) {
            return;
        }
        if (this.mModel.isUploadingObservations) {
            return;
        }
        if (this.mModel.observations.size() == 0) {
            return;
        }
        this.uploadObservations();
    }

    private void uploadObservations() {
        // The flag is set before the loading-state helper reads it, so the loading state is the
        // one shown.
        this.mModel.isUploadingObservations = true;
        this.presentLoadingStateIfNeeded();
        // Hands the model's list object itself to the worker.
        this.mWorker.uploadObservations(this.mModel.observations);
    }

    private void uploadObservationIfNeeded(Observation observation) {
        if (NetworkManager.getInstance().isUnreachable()) {
            return;
        }
        this.uploadObservation(observation);
    }

    /**
     * Shared by save and resend; unlike the batch path it does not check the running flag first.
     */
    private void uploadObservation(Observation observation) {
        this.mModel.isUploadingObservations = true;
        this.presentLoadingStateIfNeeded();
        this.mWorker.uploadObservation(observation);
    }

    // Presenter Families

    private void presentWillFetchObservations() {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            this.mPresenter.get().presentWillFetchObservations();
        }
    }

    private void presentDidFetchObservations() {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            this.mPresenter.get().presentDidFetchObservations();
        }
    }

    private void presentFetchedObservations(ArrayList<Observation> observations) {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            this.mPresenter.get().presentFetchedObservations(new OutboxModels.FetchObservations.Response(observations));
        }
    }

    private void presentBadgeValue() {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            // The badge value is the current list size, so it is re-sent after each add or remove.
            this.mPresenter.get().presentBadgeValue(new OutboxModels.BadgeValue.Response(this.mModel.observations.size()));
        }
    }

    private void presentEmptyState() {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            this.mPresenter.get().presentEmptyState();
        }
    }

    private void presentUpdateObservationUploadProgress(Observation observation) {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            this.mPresenter.get().presentUpdateObservationUploadProgress(new OutboxModels.ObservationUploadProgress.Response(observation));
        }
    }

    private void presentUpdateObservationUploadError(Observation observation, String errorMessage) {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            this.mPresenter.get().presentUpdateObservationUploadError(new OutboxModels.ObservationUploadError.Response(observation, errorMessage));
        }
    }

    private void presentUpdateObservationUploaded(String localId) {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            this.mPresenter.get().presentUpdateObservationUploaded(new OutboxModels.ObservationUploaded.Response(localId));
        }
    }

    private void presentSaveObservation(Observation observation) {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            this.mPresenter.get().presentSaveObservation(new OutboxModels.SaveObservation.Response(observation));
        }
    }

    private void presentDeleteObservation(String localId) {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            this.mPresenter.get().presentDeleteObservation(new OutboxModels.DeleteObservation.Response(localId));
        }
    }

    private void presentWillResendObservation(String localId) {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            this.mPresenter.get().presentWillResendObservation(new OutboxModels.ResendObservation.Response(localId));
        }
    }

    private void presentNoInternetConnectionAvailableState() {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            this.mPresenter.get().presentNoInternetConnectionAvailableState();
        }
    }

    private void presentInternetConnectionAvailableState() {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            this.mPresenter.get().presentInternetConnectionAvailableState();
        }
    }

    private void presentLoadingState() {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            this.mPresenter.get().presentLoadingState();
        }
    }

    private void presentNotLoadingState() {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            this.mPresenter.get().presentNotLoadingState();
        }
    }

    private void presentObservationUploadedBanner() {
        if (this.mPresenter != null && this.mPresenter.get() != null) {
            this.mPresenter.get().presentObservationUploadedBanner();
        }
    }

    private void presentEmptyStateIfNeeded() {
        // Only an empty list triggers a call; a non-empty list presents nothing here.
        if (this.mModel.observations.size() == 0) {
            this.presentEmptyState();
        }
    }

    private void presentLoadingStateIfNeeded() {
        // Maps the flag to one of two presenter calls; every place that changes the flag calls
        // this right after.
        if (this.mModel.isUploadingObservations) {
            this.presentLoadingState();
        } else {
            this.presentNotLoadingState();
        }
    }

    // Implement Worker Delegate

    @Override
    public void successDidFetchObservations(ArrayList<Observation> observations) {
        // The fetched list replaces the model's list, so later add and remove calls change that
        // same list object.
        this.mModel.observations = observations;

        this.presentFetchedObservations(observations);
        this.presentBadgeValue();
        this.presentDidFetchObservations();
        this.presentEmptyStateIfNeeded();
        // After the fetched list is presented, a batch upload starts if the network is reachable
        // and nothing is flagged as running.
        this.uploadObservationsIfNeeded();
    }

    @Override
    public void errorDidFetchObservations() {
        // On failure the model keeps its previous list, so the badge and empty state reflect
        // whatever it held before.
        this.presentBadgeValue();
        this.presentDidFetchObservations();
        this.presentEmptyStateIfNeeded();
    }
}
