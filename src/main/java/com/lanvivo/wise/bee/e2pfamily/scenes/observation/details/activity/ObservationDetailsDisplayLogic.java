/*
 * Declares eight display callbacks that an implementer must provide for the observation details
 * scene. Five receive a nested ViewModel type from ObservationDetailsModels carrying what to show.
 * The other three, the will, did and success queue calls, take no arguments and act as plain
 * signals.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.activity;

import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.models.ObservationDetailsModels;

public interface ObservationDetailsDisplayLogic
{
    void displaySetupObservationDetails(ObservationDetailsModels.ObservationDetailsSetup.ViewModel viewModel);
    void displayWillAddObservationToQueue();
    void displayDidAddObservationToQueue();
    void displaySuccessAddObservationToQueue();
    void displayUploadObservationConfirmation(ObservationDetailsModels.UploadObservationConfirmationAlert.ViewModel viewModel);
    void displayUpdateObservationComment(ObservationDetailsModels.UpdateText.ViewModel viewModel);
    void displayErrorAddObservationToQueue(ObservationDetailsModels.AddObservationToQueue.Error.ViewModel viewModel);
    void displayOutboxLimitReachedAlert(ObservationDetailsModels.OutboxLimitReachedAlert.ViewModel viewModel);
}
