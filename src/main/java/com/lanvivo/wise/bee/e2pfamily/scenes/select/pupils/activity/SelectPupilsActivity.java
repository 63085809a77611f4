/*
 * Hosts the pupil-selection screen: it creates the router, sets the layout and action bar, and
 * then adds a SelectPupilsFragment into the frame layout. The fragment controls the Next menu item
 * through SelectPupilsFragmentInterface, and the activity sends Next taps back to the fragment.
 * Navigation requests coming from the fragment go to the router. The enabled state is kept in
 * mIsEnable because the fragment may report it before the options menu exists.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.fragment.SelectPupilsFragment;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.fragment.SelectPupilsFragmentInterface;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.router.SelectPupilsRouter;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.router.SelectPupilsRoutingLogic;

import java.lang.ref.WeakReference;

public class SelectPupilsActivity extends AppCompatActivity implements SelectPupilsFragmentInterface {

    // Public properties

    public SelectPupilsRoutingLogic mRouter;

    // Private properties

    private WeakReference<SelectPupilsFragment> mFragment;

    private MenuItem mNextMenuItem;
    /**
     * Last enable state reported by the fragment. It starts false, so Next is disabled until the
     * fragment calls shouldEnableNextButton, and onCreateOptionsMenu applies it when the item is
     * created.
     */
    private boolean mIsEnable = false;

    // Public functions

    public static void startActivity(Activity activity) {

        activity.startActivity(new Intent(activity, SelectPupilsActivity.class));
    }

    // Override functions

    // Inherited from AppCompatActivity()

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The router is created before the fragment is added, so mRouter is set before the
        // fragment can request navigation.
        setup();
        setupContentView();

        setupActionBar();
        addFragments();
    }

    // Private functions

    private void setup() {
        mRouter = new SelectPupilsRouter(this);
    }

    private void setupContentView() {
        setContentView(R.layout.activity_select_pupils);
    }

    private void addFragments() {

        addSelectPupilsFragment();
    }

    private void addSelectPupilsFragment() {

        SelectPupilsFragment fragment = SelectPupilsFragment.newInstance();

        getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout, fragment)
                .commit();

        // Only a weak reference is kept; the fragment manager owns the fragment, and
        // onClickNextButton checks for null before using it.
        mFragment = new WeakReference<>(fragment);
    }

    private void setupActionBar() {

        ActionBar actionBar = getSupportActionBar();

        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setLogo(R.drawable.navigation_bar_logo_icon);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // Override functions

    // Inherited from AppCompatActivity()

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.select_pupils_bar_items, menu);
        super.onCreateOptionsMenu(menu);

        // The item is cached so the enable and disable callbacks can change it later without
        // searching the menu again.
        mNextMenuItem = menu.findItem(R.id.nextButtonId);

        mNextMenuItem.setTitle(R.string.SelectPupilsScene_next_button_title);
        mNextMenuItem.setEnabled(mIsEnable);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item == null) {
            return false;
        }

        switch (item.getItemId()) {

            // The up arrow simply finishes this activity instead of routing anywhere, returning to
            // whatever started it.
            case android.R.id.home: {
                finish();
                return true;
            }

            case R.id.nextButtonId : {
                onClickNextButton();
                return true;
            }

            default: return super.onOptionsItemSelected(item);
        }
    }

    private void onClickNextButton() {
        // A Next tap is ignored if the fragment has already been collected.
        if (mFragment == null || mFragment.get() == null) {
            return;
        }

        mFragment.get().onClickNextButton();
    }

    // Override functions

    // Inherited from SelectPupilsFragmentInterface()

    @Override
    public void shouldEnableNextButton() {
        mIsEnable = true;

        if (mNextMenuItem == null) {
            return;
        }

        // runOnUiThread runs the change at once when already on the UI thread, and otherwise posts
        // it, so callers on any thread can toggle the item.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNextMenuItem.setEnabled(true);
            }
        });
    }

    @Override
    public void shouldDisableNextButton() {

        // Mirrors shouldEnableNextButton: the state is kept even while the menu item does not
        // exist yet.
        mIsEnable = false;

        if (mNextMenuItem == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNextMenuItem.setEnabled(false);
            }
        });
    }

    @Override
    public void shouldNavigateToObservationDetails() {
        // mRouter is assigned in setup() during onCreate, so it is ready before the fragment is
        // added.
        mRouter.navigateToObservationDetails();
    }
}
