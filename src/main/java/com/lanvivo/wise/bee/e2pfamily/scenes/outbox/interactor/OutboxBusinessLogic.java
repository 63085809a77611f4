/*
 * Declares the requests the outbox scene's interactor accepts: fetching stored observations,
 * reacting to upload progress, errors and completion, saving, resending and deleting observations,
 * and responding to connectivity changes. Each call takes at most one request object and returns
 * nothing.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.interactor;

import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.models.OutboxModels;

public interface OutboxBusinessLogic {
    void shouldFetchObservations();

    void shouldUpdateObservationUploadProgress(OutboxModels.ObservationUploadProgress.Request request);

    void shouldUpdateObservationUploadError(OutboxModels.ObservationUploadError.Request request);

    void shouldUpdateObservationUploaded(OutboxModels.ObservationUploaded.Request request);

    void shouldResendObservation(OutboxModels.ResendObservation.Request request);

    void shouldSaveObservation(OutboxModels.SaveObservation.Request request);

    void shouldDeleteObservation(OutboxModels.DeleteObservation.Request request);

    void shouldRespondToInternetConnection();

    void shouldRespondToNoInternetConnection();

    void shouldCheckInternetConnection();
}
