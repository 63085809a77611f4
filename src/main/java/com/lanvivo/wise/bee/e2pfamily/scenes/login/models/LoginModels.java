/*
 * Groups the plain data carriers passed between the login scene's layers, with one nested class
 * per use case. As LoginPresenter shows, the caller of the presentation logic builds a Response,
 * and the presenter turns it into the matching ViewModel for the display. It either copies a field
 * across or, for alerts, fills the view model with localized title, message and button strings.
 * Every field is public and mutable with no validation, so any layer holding a model can change
 * it.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.login.models;

import com.lanvivo.wise.bee.e2pfamily.models.user.User;

public class LoginModels {

    // Models used for fetching the data from the worker and processing it
    public static class InteractorData {
        /**
         * Starts as an empty string rather than null until a value is stored.
         */
        public String username = "";
        public String password = "";
        /**
         * Boxed Boolean starting true, so remember-me is on until changed; as a wrapper it can
         * still be set to null, and unboxing a null throws NullPointerException.
         */
        public Boolean shouldRememberMe = true;
        /**
         * Starts false and, like shouldRememberMe, is a nullable wrapper written directly by
         * whoever holds the instance.
         */
        public Boolean isLoggingInProcess = false;
    }

    // Model used for updating a piece of text
    public static class UpdateText {
        /**
         * The only Request type in these models; it carries text into the scene the way the
         * matching Response carries it out.
         */
        public static class Request {
            public String text;

            public Request(String text) {
                this.text = text;
            }
        }

        /**
         * Shared by presentUpdateUsername and presentUpdatePassword, so the same holder carries a
         * password as plain text.
         */
        public static class Response {
            public String text;

            public Response(String text) {
                this.text = text;
            }
        }

        /**
         * The presenter copies response.text into this unchanged.
         */
        public static class ViewModel {
            public String text;

            public ViewModel(String text) {
                this.text = text;
            }
        }
    }

    // Model used for presenting / updating the username
    public static class PresentUsername {
        /**
         * Kept apart from UpdateText so the presenter can route a fetched username to
         * displayFetchUsername rather than displayUpdateUsername.
         */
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

    // Model used for updating the remember me switch state
    public static class PresentRememberMeState {
        public static class Response {
            /**
             * A null here passes through the presenter into the view model unchanged.
             */
            public Boolean checked;

            public Response(Boolean checked) {
                this.checked = checked;
            }
        }

        public static class ViewModel {
            public Boolean checked;

            public ViewModel(Boolean checked) {
                this.checked = checked;
            }
        }
    }

    // Model used for presenting the login disclaimer when needed
    public static class PresentShowLoginDisclaimer {
        /**
         * Has no Response pair: presentLoginDisclaimer takes no input and fills all four strings
         * from resources.
         */
        public static class ViewModel {
            public String title;
            public String message;
            public String okTitle;
            public String doNotShowAgainTitle;

            public ViewModel(String title, String message, String okTitle, String doNotShowAgainTitle) {
                this.title = title;
                this.message = message;
                this.okTitle = okTitle;
                this.doNotShowAgainTitle = doNotShowAgainTitle;
            }
        }
    }

    // Model used for presenting the success result of a login
    public static class PresentSuccessDidLogin {
        public static class Response {
            /**
             * Holds a User reference, and the presenter hands this same object to the view model
             * rather than a copy.
             */
            public User user;

            public Response(User user) {
                this.user = user;
            }
        }

        public static class ViewModel {
            public User user;

            public ViewModel(User user) {
                this.user = user;
            }
        }
    }

    // Model used for presenting an error result of a login
    public static class PresentErrorDidLogin {
        public static class Response {
            public String error;

            public Response(String error) {
                this.error = error;
            }
        }

        /**
         * Filled only from resource strings, so the alert text is the same for every login
         * failure.
         */
        public static class ViewModel {
            public String title;
            public String message;
            public String okTitle;

            public ViewModel(String title, String message, String okTitle) {
                this.title = title;
                this.message = message;
                this.okTitle = okTitle;
            }
        }
    }

    // Model used for presenting an alert when there is a need to complete all the fields
    public static class PresentCompleteAllFieldsAlert {
        /**
         * Same three-string shape as PresentErrorDidLogin.ViewModel, filled from the
         * complete-all-fields resources.
         */
        public static class ViewModel {
            public String title;
            public String message;
            public String okTitle;

            public ViewModel(String title, String message, String okTitle) {
                this.title = title;
                this.message = message;
                this.okTitle = okTitle;
            }
        }
    }

    /**
     * Adds goToSettingsTitle to the usual title, message and OK label, all filled from resources
     * by presentNoInternetConnectionAlert.
     */
    public static class PresentNoInternetConnectionAlert {
        public static class ViewModel {
            public String title;
            public String message;
            public String okTitle;
            public String goToSettingsTitle;

            public ViewModel(String title, String message, String okTitle, String goToSettingsTitle) {
                this.title = title;
                this.message = message;
                this.okTitle = okTitle;
                this.goToSettingsTitle = goToSettingsTitle;
            }
        }
    }


}
