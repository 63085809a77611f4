/*
 * Requests the fragment sends to its interactor: setup, comment edits, confirmation-gated or
 * direct submission, and saving the do-not-ask-again choice.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.interactor;

import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.models.ObservationDetailsModels;

public interface ObservationDetailsBusinessLogic {

    void shouldSetupObservationDetails();
    void shouldSaveDoNotAskAgain();
    void shouldSubmitObservationWithConfirmation();
    void shouldSubmitObservation();
    void shouldUpdateObservationComment(ObservationDetailsModels.UpdateText.Request request);
}
