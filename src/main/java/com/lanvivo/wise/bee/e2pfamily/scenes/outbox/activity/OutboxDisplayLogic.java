/*
 * Lists the screen updates the outbox presentation layer asks of its view. These include showing a
 * fetched list or an empty state, and updating single rows as uploads progress, fail, finish,
 * resend, are saved or are deleted. They also toggle the connection, loading, badge and banner
 * indicators.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.activity;

import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.models.OutboxModels;

public interface OutboxDisplayLogic {

    /**
     * OutboxFragment implements this and displayWillFetchObservations as empty methods.
     */
    void displayDidFetchObservations();

    void displayFetchedObservations(OutboxModels.FetchObservations.ViewModel viewModel);

    void displayWillFetchObservations();

    void displayBadgeValue(OutboxModels.BadgeValue.ViewModel badgeValueViewModel);

    void displayEmptyState();

    void displayUpdateObservationUploadProgress(OutboxModels.ObservationUploadProgress.ViewModel viewModel);

    void displayUpdateObservationUploadError(OutboxModels.ObservationUploadError.ViewModel viewModel);

    void displayUpdateObservationUploaded(OutboxModels.ObservationUploaded.ViewModel viewModel);

    /**
     * Clears the error message on the row with the given localId.
     */
    void displayWillResendObservation(OutboxModels.ResendObservation.ViewModel viewModel);

    void displaySaveObservation(OutboxModels.SaveObservation.ViewModel viewModel);

    void displayDeleteObservation(OutboxModels.DeleteObservation.ViewModel viewModel);

    void displayNoInternetConnectionAvailableState();

    void displayInternetConnectionAvailableState();

    void displayLoadingState();

    void displayNotLoadingState();

    void displayObservationUploadedBanner(OutboxModels.ObservationUploadedBanner.ViewModel viewModel);

}
