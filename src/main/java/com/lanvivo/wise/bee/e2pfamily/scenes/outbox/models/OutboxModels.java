/*
 * Defines the data that moves through the outbox screen. Request objects carry input in: an
 * observation, a local id, or a progress or error report. Response objects carry results out, and
 * view models carry display-ready text to the view. DisplayedObservation is the only type that
 * pushes changes: each of its setters stores the value and then forwards it to the row view
 * registered through setInterface, and an update is silently dropped once that view is gone. Model
 * holds the screen's observation list and upload flag in mutable fields, while the nested request,
 * response and view model types expose final fields set once by their constructors.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.models;

import android.text.SpannableString;

import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationError;
import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationProgress;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Models to be used in the Outbox scene
 */
public class OutboxModels {

    /**
     * Interface with listeners for the observation item in outbox
     */
    public interface OutboxItemInterface {
        /**
         * A row view implements these callbacks to receive the values that DisplayedObservation
         * setters push to it, so the row can redraw itself without a full list refresh.
         */
        void setHasUploadErrors(Boolean hasErrors);

        void setUploadErrorMessage(SpannableString errorMessage);

        void setMediaFiles(SpannableString mediaFiles);
    }

    /**
     * Model that is stored in view and is used in the screen flow
     */
    public static class Model {
        /**
         * Starts as an empty list rather than null, so code that iterates it before the first
         * fetch sees no items instead of failing.
         */
        public ArrayList<Observation> observations = new ArrayList<>();

        /**
         * Boxed Boolean that starts as false; code that unboxes it depends on nobody assigning
         * null.
         */
        public Boolean isUploadingObservations = false;
    }

    /**
     * Model describing a single observation
     */
    public static class DisplayedObservation {
        /**
         * Key that the delete, resend, uploaded, progress and error view models use to find the
         * matching row, since those carry only the id and not the whole item.
         */
        public String localId;
        public SpannableString names;
        public SpannableString time;
        public SpannableString observation;
        public SpannableString uploadErrorMessage;
        public SpannableString mediaFiles;
        /**
         * Starts false; the presenter never sets it, so it changes only through
         * setHasUploadErrors.
         */
        public Boolean hasUploadErrors = false;
        /**
         * Stays null until setInterface is called, and its referent can be cleared once the view
         * is collected; the interface helpers below check both cases before calling through.
         */
        private WeakReference<OutboxItemInterface> interfaceWeakReference;

        // region  * * * Setters *

        /**
         * Sets interface for certain variables
         *
         * @param reference current view implementing the interface
         */
        public void setInterface(OutboxItemInterface reference) {
            //The interface will die with the view
            this.interfaceWeakReference = new WeakReference<>(reference);
        }

        /**
         * Sets uploadErrors value and send the update to the interface
         *
         * @param hasErrors upload process has errors
         */
        public void setHasUploadErrors(Boolean hasErrors) {
            // The field is written before the view is notified, so a view that later rebinds from
            // these fields shows the same value as one notified now.
            this.hasUploadErrors = hasErrors;
            interfaceSetHasUploadErrors(hasErrors);
        }

        /**
         * Sets upload error message and sends the update to the interface
         *
         * @param string message of errors generated in upload process
         */
        public void setUploadErrorMessage(SpannableString string) {
            // Same store-then-notify order as setHasUploadErrors, so the field and the bound row
            // agree.
            this.uploadErrorMessage = string;
            interfaceSetUploadErrorMessage(string);
        }

        /**
         * Sets media files message and sends the update to the interface
         *
         * @param string message of media files generated in upload process
         */
        public void setMediaFiles(SpannableString string) {
            // Same store-then-notify order; a null string is stored and forwarded as is.
            this.mediaFiles = string;
            interfaceSetMediaFiles(string);
        }
        // endregion


        // region  * * * Interface setters and getters for Model class *

        private void interfaceSetHasUploadErrors(Boolean hasErrors) {
            // The outer check covers an item whose setInterface was never called, and the inner
            // check covers a view that has already been collected; in either case nothing is
            // called.
            if (this.interfaceWeakReference != null) {
                if (this.interfaceWeakReference.get() != null) {
                    this.interfaceWeakReference.get().setHasUploadErrors(hasErrors);
                }
            }
        }

        /**
         * Same two null checks as interfaceSetHasUploadErrors, applied to the error message
         * callback.
         */
        private void interfaceSetUploadErrorMessage(SpannableString errorMessage) {
            if (this.interfaceWeakReference != null) {
                if (this.interfaceWeakReference.get() != null) {
                    this.interfaceWeakReference.get().setUploadErrorMessage(errorMessage);
                }
            }
        }

        /**
         * Same two null checks, applied to the media files callback.
         */
        private void interfaceSetMediaFiles(SpannableString mediaFiles) {
            if (this.interfaceWeakReference != null) {
                if (this.interfaceWeakReference.get() != null) {
                    this.interfaceWeakReference.get().setMediaFiles(mediaFiles);
                }
            }
        }
        // endregion

    }

    /**
     * Request, response and view models passed between the scene components
     */

    //region Fetch Observations
    public static class FetchObservations {
        /**
         * The list is passed through as is; OutboxPresenter maps each entry to a
         * DisplayedObservation in the same order.
         */
        public static class Response {
            public final ArrayList<Observation> observations;

            public Response(ArrayList<Observation> observations) {
                this.observations = observations;
            }
        }

        public static class ViewModel {
            public final ArrayList<DisplayedObservation> displayedObservations;

            public ViewModel(ArrayList<DisplayedObservation> observations) {
                this.displayedObservations = observations;
            }
        }
    }
    //endregion

    //region Badge Value
    public static class BadgeValue {
        public static class Response {
            /**
             * Boxed Integer; OutboxPresenter unboxes it into an int, so it must not be null.
             */
            public final Integer count;

            public Response(Integer count) {
                this.count = count;
            }
        }

        public static class ViewModel {
            /**
             * Null when count is zero; otherwise the count in decimal, for example "3" for 3.
             */
            public final String title;
            public final int count;

            public ViewModel(String title, int count) {
                this.title = title;
                this.count = count;
            }
        }
    }
    //endregion

    //region Save Observation
    public static class SaveObservation {
        /**
         * A single observation goes in, and the presenter turns it into one DisplayedObservation
         * that is formatted the same way as the fetched rows.
         */
        public static class Request {
            public final Observation observation;

            public Request(Observation observation) {
                this.observation = observation;
            }
        }

        public static class Response {
            public final Observation observation;

            public Response(Observation observation) {
                this.observation = observation;
            }
        }

        public static class ViewModel {
            public final DisplayedObservation displayedObservation;

            public ViewModel(DisplayedObservation displayedObservation) {
                this.displayedObservation = displayedObservation;
            }
        }
    }
    //endregion

    //region Delete Observation
    public static class DeleteObservation {
        /**
         * Only the local id travels through all three stages; the view uses it to find and remove
         * the row.
         */
        public static class Request {
            public final String localId;

            public Request(String localId) {
                this.localId = localId;
            }
        }

        public static class Response {
            public final String localId;

            public Response(String localId) {
                this.localId = localId;
            }
        }

        public static class ViewModel {
            public final String localId;

            public ViewModel(String localId) {
                this.localId = localId;
            }
        }
    }
    //endregion

    //region Resend Observation
    public static class ResendObservation {
        /**
         * Only the local id travels through, so the view can mark the matching row as being sent
         * again.
         */
        public static class Request {
            public final String localId;

            public Request(String localId) {
                this.localId = localId;
            }
        }

        public static class Response {
            public final String localId;

            public Response(String localId) {
                this.localId = localId;
            }
        }

        public static class ViewModel {
            public final String localId;

            public ViewModel(String localId) {
                this.localId = localId;
            }
        }
    }
    //endregion

    //region Observation Uploaded
    public static class ObservationUploaded {
        /**
         * Only the local id travels through to the view.
         */
        public static class Request {
            public final String localId;

            public Request(String localId) {
                this.localId = localId;
            }
        }

        public static class Response {
            public final String localId;

            public Response(String localId) {
                this.localId = localId;
            }
        }

        public static class ViewModel {
            public final String localId;

            public ViewModel(String localId) {
                this.localId = localId;
            }
        }
    }
    //endregion

    //region Observation Upload Progress
    public static class ObservationUploadProgress {
        /**
         * The request carries the raw progress report, the response carries the affected
         * observation, and the view model carries that observation's id plus its rebuilt media
         * files text.
         */
        public static class Request {
            public final ObservationProgress observationProgress;

            public Request(ObservationProgress observationProgress) {
                this.observationProgress = observationProgress;
            }
        }

        public static class Response {
            public final Observation observation;

            public Response(Observation observation) {
                this.observation = observation;
            }
        }

        public static class ViewModel {
            public final String localId;
            public final SpannableString mediaFiles;

            public ViewModel(String localId, SpannableString mediaFiles) {
                this.localId = localId;
                this.mediaFiles = mediaFiles;
            }
        }
    }
    //endregion

    //region Observation Upload Error
    public static class ObservationUploadError {
        /**
         * The error arrives as an ObservationError, and the response pairs the observation with a
         * plain message, which the presenter merges into one SpannableString for the view model.
         */
        public static class Request {
            public final ObservationError observationError;

            public Request(ObservationError observationError) {
                this.observationError = observationError;
            }
        }

        public static class Response {
            public final Observation observation;
            public final String message;

            public Response(Observation observation, String message) {
                this.observation = observation;
                this.message = message;
            }
        }

        public static class ViewModel {
            public final String localId;
            public final SpannableString message;

            public ViewModel(String localId, SpannableString message) {
                this.localId = localId;
                this.message = message;
            }
        }
    }
    //endregion

    //region Observation Uploaded Banner
    public static class ObservationUploadedBanner {
        /**
         * The title comes from a string resource that OutboxPresenter reads when the banner is
         * requested.
         */
        public static class ViewModel {
            public final String title;

            public ViewModel(String title) {
                this.title = title;
            }
        }
    }

    //endregion
}
