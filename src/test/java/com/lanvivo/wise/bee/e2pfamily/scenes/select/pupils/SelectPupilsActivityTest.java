/*
 * Checks that the pupil screen's next menu item stays disabled with no pupil chosen and becomes
 * enabled once a pupil row is clicked, with a logged-in parent and a current observation set up
 * first.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.TestSupport;
import com.lanvivo.wise.bee.e2pfamily.models.observation.CurrentObservation;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.activity.SelectPupilsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J8 and J9: at least one pupil must be chosen. */
@RunWith(RobolectricTestRunner.class)
public class SelectPupilsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.server();
        TestSupport.logInAsParent();
        CurrentObservation.getInstance().create();
    }

    @Test
    public void nextStaysOffUntilAPupilIsChosen() throws Exception {
        SelectPupilsActivity select = Robolectric.buildActivity(SelectPupilsActivity.class).setup().get();
        TestSupport.pupilRows(select);
        assertFalse(shadowOf(select).getOptionsMenu().findItem(R.id.nextButtonId).isEnabled());

        TestSupport.pupilRows(select).get(0).performClick();
        // Enabling may come after the click rather than at once, so the menu item, read through
        // the activity's shadow menu, is awaited.
        TestSupport.awaitUntil("next", () -> shadowOf(select).getOptionsMenu().findItem(R.id.nextButtonId).isEnabled());
    }
}
