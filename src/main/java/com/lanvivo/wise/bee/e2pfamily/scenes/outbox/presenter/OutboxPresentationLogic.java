/*
 * Lists the calls the outbox presenter accepts. Some take a response from OutboxModels and others
 * take nothing, and OutboxPresenter maps each one to a matching call on the display. The will/did
 * fetch methods and the loading/not loading methods form pairs of opposite states, while the
 * fetched list, badge count and per-observation upload updates each arrive through their own
 * method.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.presenter;

import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.models.OutboxModels;

/**
 * Interface to handle collecting data from interactor response and calls display methods with viewModel
 */
public interface OutboxPresentationLogic {

    void presentWillFetchObservations();

    void presentDidFetchObservations();

    void presentFetchedObservations(OutboxModels.FetchObservations.Response response);

    /**
     * OutboxPresenter turns a count of zero into a null badge title.
     */
    void presentBadgeValue(OutboxModels.BadgeValue.Response response);

    void presentEmptyState();

    void presentUpdateObservationUploadProgress(OutboxModels.ObservationUploadProgress.Response response);

    void presentUpdateObservationUploadError(OutboxModels.ObservationUploadError.Response response);

    void presentUpdateObservationUploaded(OutboxModels.ObservationUploaded.Response response);

    void presentSaveObservation(OutboxModels.SaveObservation.Response response);

    void presentDeleteObservation(OutboxModels.DeleteObservation.Response response);

    void presentWillResendObservation(OutboxModels.ResendObservation.Response response);

    void presentNoInternetConnectionAvailableState();

    void presentInternetConnectionAvailableState();

    void presentLoadingState();

    void presentNotLoadingState();

    void presentObservationUploadedBanner();
}
