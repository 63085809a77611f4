/*
 * Calls the presenter accepts for the observation-details scene: setup, comment updates, the
 * queue-add steps (will, did, success, error) and two alerts. The methods without arguments need
 * only string resources to build their view models.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.presenter;

import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.models.ObservationDetailsModels;

public interface ObservationDetailsPresentationLogic {
    void presentSetupObservationDetails(ObservationDetailsModels.ObservationDetailsSetup.Response response);

    void presentUpdateObservationComment(ObservationDetailsModels.UpdateText.Response response);

    void presentWillAddObservationToQueue();

    void presentDidAddObservationToQueue();

    void presentSuccessAddObservationToQueue();

    void presentErrorAddObservationToQueue(ObservationDetailsModels.AddObservationToQueue.Error.Response response);

    void presentOutboxLimitReachedAlert();

    void presentUploadObservationConfirmation();
}
