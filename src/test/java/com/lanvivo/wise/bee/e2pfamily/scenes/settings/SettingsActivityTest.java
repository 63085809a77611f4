/*
 * Checks that the settings screen's two switch rows show the stored upload-confirmation and
 * remember-login values, and that clicking each switch writes the opposite value to
 * SharedPreferencesManager.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.TestSupport;
import com.lanvivo.wise.bee.e2pfamily.managers.shared.preferences.SharedPreferencesManager;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J7: the two settings switches show the stored values and store changes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void switchesShowTheStoredValuesAndStoreChanges() throws Exception {
        // The two settings are stored with opposite values, so each switch's checked state shows
        // it reads its own setting and not the other's.
        SharedPreferencesManager.getInstance().saveUploadConfirmationSetting(true);
        SharedPreferencesManager.getInstance().saveRememberLoginCredentialsSetting(false);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows are created asynchronously; waiting for two children also means row can find a view
        // holder at positions 0 and 1.
        TestSupport.awaitUntil("the settings rows", () -> list.getChildCount() == 2);

        // Row 0 is the upload-confirmation setting, as its title check confirms, and row 1 is
        // remember login.
        Switch uploadConfirmation = row(list, 0).findViewById(R.id.controlSwitch);
        Switch rememberLogin = row(list, 1).findViewById(R.id.controlSwitch);
        assertEquals(activity.getString(R.string.SettingsScene_upload_confirmation_title),
                ((TextView) row(list, 0).findViewById(R.id.titleTextView)).getText().toString());
        assertTrue(uploadConfirmation.isChecked());
        assertFalse(rememberLogin.isChecked());

        // Each click flips its switch. The stored values are read right after the clicks with no
        // waiting, so the clicks must store them at once: true becomes false and false becomes
        // true.
        uploadConfirmation.performClick();
        rememberLogin.performClick();
        assertFalse(SharedPreferencesManager.getInstance().getUploadConfirmationSetting());
        assertTrue(SharedPreferencesManager.getInstance().getRememberLoginCredentialsSetting());
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out,
        // so callers wait for the rows first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
