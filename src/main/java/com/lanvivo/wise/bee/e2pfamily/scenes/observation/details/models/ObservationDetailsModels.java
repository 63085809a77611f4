/*
 * Plain data carriers for the observation-details scene, grouped by action into Request, Response
 * and ViewModel classes. Every field is public, mutable and set only through the constructor. The
 * presenter reads Response objects, builds ViewModel objects from them and hands those to the
 * display. DisplayedObservationComment is shared between the setup ViewModel and the comment
 * section's model, so both point at the same comment and placeholder values.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.models;

public class ObservationDetailsModels {

    /**
     * Setup carries only the raw comment in its Response; the presenter pairs it with a
     * placeholder string inside a DisplayedObservationComment before wrapping that in the
     * ViewModel.
     */
    public static class ObservationDetailsSetup {
        public static class Response {
            public String comment;

            public Response(String comment) {
                this.comment = comment;
            }
        }

        public static class ViewModel {
            public DisplayedObservationComment displayedObservationComment;

            public ViewModel(DisplayedObservationComment displayedObservationComment) {
                this.displayedObservationComment = displayedObservationComment;
            }
        }
    }

    /**
     * The text passes through every stage unchanged: the presenter copies Response.text straight
     * into ViewModel.text.
     */
    public static class UpdateText {
        public static class Request {
            public String text;

            public Request(String text) {
                this.text = text;
            }
        }

        public static class Response {
            public String text;

            public Response(String text) {
                this.text = text;
            }
        }

        public static class ViewModel {
            public String text;

            public ViewModel(String text) {
                this.text = text;
            }
        }
    }

    /**
     * Error carriers hold one message string that the presenter copies from Response to ViewModel
     * without changing it.
     */
    public static class AddObservationToQueue {
        public static class Error {
            public static class Request {
                public String text;

                public Request(String text) {
                    this.text = text;
                }
            }

            public static class Response {
                public String text;

                public Response(String text) {
                    this.text = text;
                }
            }

            public static class ViewModel {
                public String text;

                public ViewModel(String text) {
                    this.text = text;
                }
            }
        }
    }

    /**
     * Four strings for a dialog with an OK and a Cancel button.
     */
    public static class SaveDraftConfirmationAlert {
        public static class ViewModel {
            public String title;
            public String message;
            public String okButtonTitle;
            public String cancelButtonTitle;

            public ViewModel(String title, String message, String okButtonTitle, String cancelButtonTitle) {
                this.title = title;
                this.message = message;
                this.okButtonTitle = okButtonTitle;
                this.cancelButtonTitle = cancelButtonTitle;
            }
        }
    }

    /**
     * The presenter fills all five strings from string resources; because the constructor takes
     * five Strings by position, swapping two arguments still compiles but mislabels the buttons.
     */
    public static class UploadObservationConfirmationAlert {
        public static class ViewModel {
            public String title;
            public String message;
            public String doNotAskAgainButtonTitle;
            public String yesButtonTitle;
            public String noButtonTitle;

            public ViewModel(String title, String message, String doNotAskAgainButtonTitle, String yesButtonTitle, String noButtonTitle) {
                this.title = title;
                this.message = message;
                this.doNotAskAgainButtonTitle = doNotAskAgainButtonTitle;
                this.yesButtonTitle = yesButtonTitle;
                this.noButtonTitle = noButtonTitle;
            }
        }
    }

    /**
     * Three strings for a dialog that has a single OK button.
     */
    public static class OutboxLimitReachedAlert {
        public static class ViewModel {
            public String title;
            public String message;
            public String okButtonTitle;

            public ViewModel(String title, String message, String okButtonTitle) {
                this.title = title;
                this.message = message;
                this.okButtonTitle = okButtonTitle;
            }
        }
    }

    /**
     * The comment text together with the placeholder that the comment row sets on its field.
     */
    public static class DisplayedObservationComment {
        public String comment;
        public String placeholder;

        /**
         * Both fields start as empty strings so they are non-null until a caller assigns them. A
         * caller that assigns a null from a Response replaces this default with null.
         */
        public DisplayedObservationComment(){
            this.comment = "";
            this.placeholder = "";
        }
    }
}
