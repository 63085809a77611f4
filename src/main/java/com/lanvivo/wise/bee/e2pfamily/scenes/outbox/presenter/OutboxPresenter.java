/*
 * Turns interactor responses into view models and forwards them to the outbox display. The display
 * is held through a WeakReference, which does not stop it from being garbage-collected. Each
 * present method first does any formatting: text from the OutboxTextBuilder singleton, the banner
 * title from a string resource read through ContextManager, or the badge title from the count. It
 * then calls a private display helper, and each helper checks that the reference and its referent
 * are non-null and otherwise drops the update without error. The generator methods build
 * DisplayedObservation rows from Observation objects in list order.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.presenter;

import android.text.SpannableString;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.activity.OutboxDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.models.OutboxModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.text.builder.OutboxTextBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OutboxPresenter implements OutboxPresentationLogic {

    /**
     * Assigned only in the constructor, so after construction the reference itself is non-null,
     * but its referent may disappear at any time.
     */
    private WeakReference<OutboxDisplayLogic> mDisplayer;

    public OutboxPresenter(OutboxDisplayLogic displayLogic) {
        mDisplayer = new WeakReference<>(displayLogic);
    }

    @Override
    public void presentWillFetchObservations() {
        displayWillFetchObservations();
    }

    @Override
    public void presentDidFetchObservations() {
        displayDidFetchObservations();
    }

    @Override
    public void presentFetchedObservations(OutboxModels.FetchObservations.Response response) {
        // The whole list is formatted before the display is checked, so the formatting work is
        // done even when no display remains to receive it.
        ArrayList<OutboxModels.DisplayedObservation> displayedObservations = this.getDisplayedObservations(response.observations);
        displayFetchedObservations(displayedObservations);
    }

    @Override
    public void presentBadgeValue(OutboxModels.BadgeValue.Response response) {
        int count = response.count;
        // For example, count 0 gives a null title with count 0, and count 12 gives the title "12"
        // with count 12; the int is passed along too.
        String title = (count == 0) ? null : String.valueOf(count);
        displayBadgeValue(title, count);
    }

    @Override
    public void presentEmptyState() {
        displayEmptyState();
    }

    @Override
    public void presentUpdateObservationUploadProgress(OutboxModels.ObservationUploadProgress.Response response) {
        // The media files text is rebuilt from the observation in the response, and its localId
        // tells the view which row to update.
        SpannableString mediaFiles = OutboxTextBuilder.getInstance().spannableStringForMediaFiles(response.observation);

        displayUpdateObservationUploadProgress(response.observation.localId, mediaFiles);
    }

    @Override
    public void presentUpdateObservationUploadError(OutboxModels.ObservationUploadError.Response response) {
        // The observation and the plain message are combined into one formatted string.
        SpannableString error = OutboxTextBuilder.getInstance().spannableStringForError(response.observation, response.message);

        displayUpdateObservationUploadError(response.observation.localId, error);
    }

    @Override
    public void presentUpdateObservationUploaded(OutboxModels.ObservationUploaded.Response response) {
        // Nothing is formatted here; only the id is forwarded.
        displayUpdateObservationUploaded(response.localId);
    }

    @Override
    public void presentSaveObservation(OutboxModels.SaveObservation.Response response) {
        // Uses the same generator as the fetched list, so a newly saved row looks like the rows
        // already in it.
        OutboxModels.DisplayedObservation displayedObservation = this.getDisplayedObservation(response.observation);
        displaySaveObservation(displayedObservation);
    }

    @Override
    public void presentDeleteObservation(OutboxModels.DeleteObservation.Response response) {
        displayDeleteObservation(response.localId);
    }

    @Override
    public void presentWillResendObservation(OutboxModels.ResendObservation.Response response) {
        displayWillResendObservation(response.localId);
    }

    @Override
    public void presentNoInternetConnectionAvailableState() {
        displayNoInternetConnectionAvailableState();
    }

    @Override
    public void presentInternetConnectionAvailableState() {
        displayInternetConnectionAvailableState();
    }

    @Override
    public void presentLoadingState() {
        displayLoadingState();
    }

    @Override
    public void presentNotLoadingState() {
        displayNotLoadingState();
    }

    @Override
    public void presentObservationUploadedBanner() {
        // The string is read again on every call, so it follows the current resources of the
        // context that ContextManager provides.
        String title = ContextManager.getInstance().getString(R.string.OutboxScene_uploaded_observation_message);
        displayObservationUploadedBanner(title);
    }

    // region  * * * Display Methods *
    private void displayWillFetchObservations() {
        // The same two-level check appears in every helper below: a missing reference or a
        // collected display turns the call into a no-op.
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                this.mDisplayer.get().displayWillFetchObservations();
            }
        }
    }

    private void displayDidFetchObservations() {
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                this.mDisplayer.get().displayDidFetchObservations();
            }
        }
    }

    private void displayFetchedObservations(ArrayList<OutboxModels.DisplayedObservation> displayedObservations) {
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                // The view model is created only once the display is known to be present.
                OutboxModels.FetchObservations.ViewModel viewModel =
                        new OutboxModels.FetchObservations.ViewModel(displayedObservations);
                this.mDisplayer.get().displayFetchedObservations(viewModel);
            }
        }
    }

    private void displayBadgeValue(String title, int count) {
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                // The title may be null here, as produced by presentBadgeValue for a zero count.
                OutboxModels.BadgeValue.ViewModel viewModel =
                        new OutboxModels.BadgeValue.ViewModel(title, count);
                this.mDisplayer.get().displayBadgeValue(viewModel);
            }
        }
    }

    private void displayEmptyState() {
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                this.mDisplayer.get().displayEmptyState();
            }
        }
    }

    private void displayUpdateObservationUploadProgress(String localId, SpannableString mediaFiles) {
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                OutboxModels.ObservationUploadProgress.ViewModel viewModel =
                        new OutboxModels.ObservationUploadProgress.ViewModel(localId, mediaFiles);
                this.mDisplayer.get().displayUpdateObservationUploadProgress(viewModel);
            }
        }
    }

    private void displayUpdateObservationUploadError(String localId, SpannableString spannableMessage) {
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                OutboxModels.ObservationUploadError.ViewModel viewModel =
                        new OutboxModels.ObservationUploadError.ViewModel(localId, spannableMessage);
                this.mDisplayer.get().displayUpdateObservationUploadError(viewModel);
            }
        }
    }

    private void displayUpdateObservationUploaded(String localId) {
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                OutboxModels.ObservationUploaded.ViewModel viewModel =
                        new OutboxModels.ObservationUploaded.ViewModel(localId);
                this.mDisplayer.get().displayUpdateObservationUploaded(viewModel);
            }
        }
    }

    private void displayWillResendObservation(String localId) {
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                OutboxModels.ResendObservation.ViewModel viewModel =
                        new OutboxModels.ResendObservation.ViewModel(localId);
                this.mDisplayer.get().displayWillResendObservation(viewModel);
            }
        }
    }

    private void displaySaveObservation(OutboxModels.DisplayedObservation displayedObservation) {
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                OutboxModels.SaveObservation.ViewModel viewModel =
                        new OutboxModels.SaveObservation.ViewModel(displayedObservation);
                this.mDisplayer.get().displaySaveObservation(viewModel);
            }
        }
    }

    private void displayDeleteObservation(String localId) {
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                // Only the id reaches the display, which must find and remove the matching row.
                OutboxModels.DeleteObservation.ViewModel deleteObservation =
                        new OutboxModels.DeleteObservation.ViewModel(localId);

                this.mDisplayer.get().displayDeleteObservation(deleteObservation);
            }
        }
    }

    private void displayNoInternetConnectionAvailableState() {
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                this.mDisplayer.get().displayNoInternetConnectionAvailableState();
            }
        }
    }

    private void displayInternetConnectionAvailableState() {
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                this.mDisplayer.get().displayInternetConnectionAvailableState();
            }
        }
    }

    private void displayLoadingState() {
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                this.mDisplayer.get().displayLoadingState();
            }
        }
    }

    private void displayNotLoadingState() {
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                this.mDisplayer.get().displayNotLoadingState();
            }
        }
    }

    private void displayObservationUploadedBanner(String message) {
        if (this.mDisplayer != null) {
            if (this.mDisplayer.get() != null) {
                OutboxModels.ObservationUploadedBanner.ViewModel bannerData
                        = new OutboxModels.ObservationUploadedBanner.ViewModel(message);
                this.mDisplayer.get().displayObservationUploadedBanner(bannerData);
            }
        }
    }
    // endregion

    // region  * * * Generator Methods *
    private OutboxModels.DisplayedObservation getDisplayedObservation(Observation observation) {
        // The new item has no interface registered, hasUploadErrors false and uploadErrorMessage
        // null; the row view must call setInterface before later setter calls can reach it.
        OutboxModels.DisplayedObservation displayedObservation = new OutboxModels.DisplayedObservation();
        displayedObservation.localId = observation.localId;
        displayedObservation.observation = OutboxTextBuilder.getInstance().spannableStringForComment(observation);
        // The time text comes only from createdAt, while the other fields are built from the whole
        // observation.
        displayedObservation.time = OutboxTextBuilder.getInstance().spannableStringForDate(observation.createdAt);
        displayedObservation.names = OutboxTextBuilder.getInstance().spannableStringForPupils(observation);
        displayedObservation.mediaFiles = OutboxTextBuilder.getInstance().spannableStringForMediaFiles(observation);

        return displayedObservation;
    }

    private ArrayList<OutboxModels.DisplayedObservation> getDisplayedObservations(ArrayList<Observation> observations) {
        ArrayList<OutboxModels.DisplayedObservation> list = new ArrayList<>();
        // The list must not be null, because the for-each would throw; an empty list yields an
        // empty result, and the output keeps the input order.
        for (Observation observation : observations) {
            list.add(this.getDisplayedObservation(observation));
        }

        return list;
    }
    // endregion
}
