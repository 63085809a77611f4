package com.lanvivo.wise.bee.e2pfamily.scenes.settings.models;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Models to be used in the Settings scene
 */
public class SettingsModels {

    /**
     * Interface of a settings row, so a stored value reaches the row that shows it
     */
    public interface SettingsItemInterface {
        void setIsChecked(Boolean isChecked);
    }

    /**
     * Any constant other than uploadConfirmation is given the remember-login row view and callback
     * in SettingsSection.
     */
    public enum SettingType {
        uploadConfirmation,
        rememberLoginCredentials
    }

    /**
     * Model that is stored in the interactor: the stored value of each setting
     */
    public static class Model {
        /**
         * Both stay off until the stored values are fetched.
         */
        public Boolean shouldUploadConfirmation = false;
        public Boolean shouldRememberLoginCredentials = false;
    }

    /**
     * Model describing one settings row
     */
    public static class DisplayedSetting {
        public final SettingType type;
        public final String title;
        public final String subtitle;
        /**
         * Keeps the value, so a row bound later still shows it.
         */
        public Boolean isChecked = false;
        /**
         * Stays null until a row is bound; the value is only stored until then.
         */
        private WeakReference<SettingsItemInterface> interfaceWeakReference;

        public DisplayedSetting(SettingType type, String title, String subtitle) {
            this.type = type;
            this.title = title;
            this.subtitle = subtitle;
        }

        /**
         * A new bind replaces the earlier row, so only the most recently bound row receives
         * updates.
         */
        public void setInterface(SettingsItemInterface reference) {
            this.interfaceWeakReference = new WeakReference<>(reference);
        }

        public void setIsChecked(Boolean isChecked) {
            this.isChecked = isChecked;
            // A row that is gone or not yet bound is skipped; the value stays in isChecked for the
            // next bind.
            if (this.interfaceWeakReference != null && this.interfaceWeakReference.get() != null) {
                this.interfaceWeakReference.get().setIsChecked(isChecked);
            }
        }
    }

    public static class SettingsSetup {
        public static class ViewModel {
            public final ArrayList<DisplayedSetting> displayedSettings;

            public ViewModel(ArrayList<DisplayedSetting> displayedSettings) {
                this.displayedSettings = displayedSettings;
            }
        }
    }

    public static class FetchSettings {
        public static class Response {
            public final Model model;

            public Response(Model model) {
                this.model = model;
            }
        }

        public static class ViewModel {
            public final Model model;

            public ViewModel(Model model) {
                this.model = model;
            }
        }
    }

    public static class SaveSetting {
        public static class Request {
            public final Boolean isChecked;

            public Request(Boolean isChecked) {
                this.isChecked = isChecked;
            }
        }
    }
}
