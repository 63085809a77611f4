/*
 * Reads and writes a few app settings in one private SharedPreferences file, through a Context
 * captured when the singleton is created. That reference is whatever ContextManager returned at
 * that moment and is never refreshed. When the Context is unreachable, each getter returns its
 * built-in default and each setter does nothing. A missing key also gives the default: null for
 * the username and date, false for the upload and remember-login flags, and true for the
 * disclaimer. Writes use apply, so a read right after a save sees the new value while the disk
 * write finishes in the background.
 */
package com.lanvivo.wise.bee.e2pfamily.managers.shared.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;

import java.lang.ref.WeakReference;
import java.util.Date;

/** Manager that provide access to shared preferences in the phone
 *
 */

public class SharedPreferencesManager {

    //    SINGLETON
    private static final SharedPreferencesManager ourInstance = new SharedPreferencesManager();
    public static SharedPreferencesManager getInstance() {
        return ourInstance;
    }
    private SharedPreferencesManager() {}


    //    PROPERTIES
    private WeakReference<Context> mContext = new WeakReference<>(ContextManager.getInstance().getContext());


    //    SAVED DATA
    public String getCurrentLocalUsername() {
        String value = null;
        // mContext is weak, so the Context may be collected, and the null default is then returned
        // without touching storage.
        if (mContext != null && mContext.get() != null) {
            // Every accessor opens the same APP_PREFERENCES file in MODE_PRIVATE, so all keys
            // below live together in one file private to the app.
            SharedPreferences sharedPreferences = mContext.get().getSharedPreferences(PreferencesKey.APP_PREFERENCES, Context.MODE_PRIVATE);
            value = sharedPreferences.getString(PreferencesKey.CURRENT_LOCAL_USERNAME, null);
        }
        return value;
    }
    public void saveCurrentLocalUsername(String value) {
        if (mContext != null && mContext.get() != null) {
            SharedPreferences sharedPreferences = mContext.get().getSharedPreferences(PreferencesKey.APP_PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(PreferencesKey.CURRENT_LOCAL_USERNAME, value);
            // apply updates the in-memory values at once and writes to disk in the background
            // without reporting a result.
            editor.apply();
        }
    }


    //    SETTINGS
    public Boolean getUploadConfirmationSetting() {
        // False covers both a missing Context and a never-saved key, so callers cannot tell these
        // cases apart.
        Boolean value = false;
        if (mContext != null && mContext.get() != null) {
            SharedPreferences sharedPreferences = mContext.get().getSharedPreferences(PreferencesKey.APP_PREFERENCES, Context.MODE_PRIVATE);
            value = sharedPreferences.getBoolean(PreferencesKey.UPLOAD_CONFIRMATION, false);
        }
        return value;
    }
    public void saveUploadConfirmationSetting(Boolean enabled) {
        if (mContext != null && mContext.get() != null) {
            SharedPreferences sharedPreferences = mContext.get().getSharedPreferences(PreferencesKey.APP_PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // enabled must not be null, because unboxing it for putBoolean would throw
            // NullPointerException.
            editor.putBoolean(PreferencesKey.UPLOAD_CONFIRMATION, enabled);
            editor.apply();
        }
    }
    public Boolean getRememberLoginCredentialsSetting() {
        Boolean value = false;
        if (mContext != null && mContext.get() != null) {
            SharedPreferences sharedPreferences = mContext.get().getSharedPreferences(PreferencesKey.APP_PREFERENCES, Context.MODE_PRIVATE);
            value = sharedPreferences.getBoolean(PreferencesKey.REMEMBER_LOGIN_CREDENTIALS, false);
        }
        return value;
    }
    public void saveRememberLoginCredentialsSetting(Boolean enabled) {
        if (mContext != null && mContext.get() != null) {
            SharedPreferences sharedPreferences = mContext.get().getSharedPreferences(PreferencesKey.APP_PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(PreferencesKey.REMEMBER_LOGIN_CREDENTIALS, enabled);
            editor.apply();
        }
    }
    public Boolean getShowLoginDisclaimer() {
        // Unlike the other flags this defaults to true, so the disclaimer shows until false has
        // been saved.
        Boolean value = true;
        if (mContext != null && mContext.get() != null) {
            SharedPreferences sharedPreferences = mContext.get().getSharedPreferences(PreferencesKey.APP_PREFERENCES, Context.MODE_PRIVATE);
            value = sharedPreferences.getBoolean(PreferencesKey.SHOW_LOGIN_DISCLAIMER, true);
        }
        return value;
    }
    public void saveShowLoginDisclaimer(Boolean enabled) {
        if (mContext != null && mContext.get() != null) {
            SharedPreferences sharedPreferences = mContext.get().getSharedPreferences(PreferencesKey.APP_PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(PreferencesKey.SHOW_LOGIN_DISCLAIMER, enabled);
            editor.apply();
        }
    }


    //    DATES
    public Date getCurrentUserLoginDate() {
        Date date = null;
        if (mContext != null && mContext.get() != null) {
            SharedPreferences sharedPreferences = mContext.get().getSharedPreferences(PreferencesKey.APP_PREFERENCES, Context.MODE_PRIVATE);
            long timeInterval = sharedPreferences.getLong(PreferencesKey.CURRENT_USER_LOGIN_DATE, 0L);
            // Dates are stored as epoch milliseconds, and 0 marks no date. Example: a stored 1000
            // reads back as new Date(1000), while a missing key, a saved null or a Date exactly at
            // the epoch all read back as null.
            if (timeInterval != 0)
                date = new Date(timeInterval);
        }
        return date;
    }
    public void saveCurrentUserLoginDate(Date date) {
        if (mContext != null && mContext.get() != null) {
            SharedPreferences sharedPreferences = mContext.get().getSharedPreferences(PreferencesKey.APP_PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Null is saved as the 0 marker rather than by removing the key.
            editor.putLong(PreferencesKey.CURRENT_USER_LOGIN_DATE, date != null ? date.getTime()  : 0L);
            editor.apply();
        }
    }




    //    KEYS

    private static class PreferencesKey {
        /**
         * These keys name values already saved on the device, so renaming one leaves earlier
         * values unread.
         */
        private static final String APP_PREFERENCES = "E2P+Family";
        private static final String CURRENT_LOCAL_USERNAME = "e2p.family.current.local.username";
        private static final String UPLOAD_CONFIRMATION = "e2p.family.upload.confirmation";
        private static final String REMEMBER_LOGIN_CREDENTIALS = "e2p.family.remember.login.credentials";
        private static final String SHOW_LOGIN_DISCLAIMER = "e2p.family.show.login.disclaimer";
        private static final String CURRENT_USER_LOGIN_DATE = "e2p.family.current.user.login.date";

    }
}
