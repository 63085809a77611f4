/*
 * Converts Response objects and argument-free events into ViewModels and forwards them to the
 * display. Every method first resolves the weakly held display and returns silently if it has been
 * collected, so events that arrive after the view is gone are dropped. Alert texts are looked up
 * from string resources through the ContextManager singleton. The other methods copy response
 * values through unchanged.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.presenter;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.activity.ObservationDetailsDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.models.ObservationDetailsModels;

import java.lang.ref.WeakReference;

public class ObservationDetailsPresenter implements ObservationDetailsPresentationLogic {
    /**
     * Held weakly so that this presenter does not keep the display reachable; every method must
     * null-check get() before using it.
     */
    private WeakReference<ObservationDetailsDisplayLogic> mDisplayer;

    public ObservationDetailsPresenter(ObservationDetailsDisplayLogic displayer) {
        this.mDisplayer = new WeakReference<>(displayer);
    }

    @Override
    public void presentSetupObservationDetails(ObservationDetailsModels.ObservationDetailsSetup.Response response) {
        ObservationDetailsDisplayLogic displayer = mDisplayer.get();
        // The display has been collected, so the response is discarded and there is nothing to
        // update.
        if(displayer == null){
            return;
        }

        // The placeholder always comes from resources; only the comment text comes from the
        // response.
        String placeholder = ContextManager.getInstance().getString(R.string.ObservationDetailsScene_observation_details_placeholder);

        ObservationDetailsModels.DisplayedObservationComment comment =
                new ObservationDetailsModels.DisplayedObservationComment();
        comment.placeholder = placeholder;
        comment.comment = response.comment;

        displayer.displaySetupObservationDetails(new ObservationDetailsModels
                        .ObservationDetailsSetup.ViewModel(comment));
    }

    @Override
    public void presentUpdateObservationComment(ObservationDetailsModels.UpdateText.Response response) {
        ObservationDetailsDisplayLogic displayer = mDisplayer.get();
        if(displayer == null){
            return;
        }

        // Only the text is copied across, and no formatting happens here.
        displayer.displayUpdateObservationComment(new ObservationDetailsModels.UpdateText.ViewModel(response.text));
    }

    @Override
    public void presentWillAddObservationToQueue() {
        ObservationDetailsDisplayLogic displayer = mDisplayer.get();
        if(displayer == null){
            return;
        }

        // Events with no data map one-to-one onto display calls.
        displayer.displayWillAddObservationToQueue();
    }

    @Override
    public void presentDidAddObservationToQueue() {
        ObservationDetailsDisplayLogic displayer = mDisplayer.get();
        if(displayer == null){
            return;
        }

        displayer.displayDidAddObservationToQueue();
    }

    @Override
    public void presentSuccessAddObservationToQueue() {
        ObservationDetailsDisplayLogic displayer = mDisplayer.get();
        if(displayer == null){
            return;
        }

        displayer.displaySuccessAddObservationToQueue();
    }

    @Override
    public void presentErrorAddObservationToQueue(ObservationDetailsModels.AddObservationToQueue.Error.Response response) {
        ObservationDetailsDisplayLogic displayer = mDisplayer.get();
        if(displayer == null){
            return;
        }

        displayer.displayErrorAddObservationToQueue(new ObservationDetailsModels.AddObservationToQueue.Error.ViewModel(response.text));
    }

    @Override
    public void presentOutboxLimitReachedAlert() {
        ObservationDetailsDisplayLogic displayer = mDisplayer.get();
        if(displayer == null){
            return;
        }

        // The three texts are looked up again on every call rather than cached.
        String title = ContextManager.getInstance().getString(R.string.ObservationDetailsScene_outbox_limit_reached_alert_title);
        String message = ContextManager.getInstance().getString(R.string.ObservationDetailsScene_outbox_limit_reached_alert_message);
        String okButtonTitle = ContextManager.getInstance().getString(R.string.ObservationDetailsScene_outbox_limit_reached_alert_ok_button_title);

        // Argument order must match the ViewModel constructor (title, message, ok), because all
        // three are Strings and a swap would not be caught at compile time.
        displayer.displayOutboxLimitReachedAlert(new ObservationDetailsModels.OutboxLimitReachedAlert.ViewModel(title,
                message, okButtonTitle));
    }

    @Override
    public void presentUploadObservationConfirmation() {
        ObservationDetailsDisplayLogic displayer = mDisplayer.get();
        if(displayer == null){
            return;
        }

        String title = ContextManager.getInstance().getString(R.string.ObservationDetailsScene_upload_observation_confirmation_alert_title);
        String message = ContextManager.getInstance().getString(R.string.ObservationDetailsScene_upload_observation_confirmation_alert_message);
        String doNotAskAgainButtonTitle = ContextManager.getInstance().getString(R.string.ObservationDetailsScene_upload_observation_confirmation_alert_do_not_ask_again_button_title);
        String yesButtonTitle = ContextManager.getInstance().getString(R.string.ObservationDetailsScene_upload_observation_confirmation_alert_yes_button_title);
        String noButtonTitle = ContextManager.getInstance().getString(R.string.ObservationDetailsScene_upload_observation_confirmation_alert_no_button_title);

        // Same positional rule as above: title, message, do-not-ask-again, yes, no.
        displayer.displayUploadObservationConfirmation(new ObservationDetailsModels.UploadObservationConfirmationAlert.ViewModel(title,
                message, doNotAskAgainButtonTitle, yesButtonTitle, noButtonTitle));
    }
}
