/*
 * Hosts the observation details form in a single fragment and owns the action bar submit button.
 * onCreate builds the router, sets the layout, styles the action bar and attaches the fragment,
 * reusing one that was restored after recreation. Tapping submit forwards to the fragment. The
 * submitting callbacks of the fragment interface flip mIsSubmitting and refresh the menu, and
 * onPrepareOptionsMenu then shows either the submit item or a progress spinner. Navigation to the
 * dashboard is handed to the router, and the up button simply finishes the activity.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.fragment.ObservationDetailsFragment;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.fragment.ObservationDetailsFragmentInterface;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.router.ObservationDetailsRouter;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.router.ObservationDetailsRoutingLogic;

import java.lang.ref.WeakReference;

// Activity
public class ObservationDetailsActivity extends AppCompatActivity implements ObservationDetailsFragmentInterface
{
	// Properties
	// - Private
	private WeakReference<ObservationDetailsFragment> mFragment;
	/**
	 * Read only in onPrepareOptionsMenu, so a change takes effect only after the menu is
	 * invalidated.
	 */
	private boolean mIsSubmitting = false;
	private MenuItem mSubmitMenuItem;

	// - Public
	public ObservationDetailsRoutingLogic mRouter;

	// - Lifecycle
	public static void startActivity(Activity fromActivity)
	{
		// No extras are passed, so the screen receives nothing through its intent.
		Intent intent = new Intent(fromActivity, ObservationDetailsActivity.class);
		fromActivity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Instance
		super.onCreate(savedInstanceState);

		// Setup
		setup();

		// Subviews
		setupContentView();
		// setContentView has already run, so the frameLayout container exists by the time
		// addFragments attaches the fragment into it.
		setupActionBar();

		// Updates
		addFragments();
	}

	// - Functions
	// - - Setup
	private void setup()
	{
		mRouter = new ObservationDetailsRouter(this);
	}

	// - - - Subviews
	private void setupContentView()
	{
		setContentView(R.layout.activity_observation_details);
	}

	/**
	 * Runs on every onCreate; on recreation the restored fragment is kept.
	 */
	private void addFragments()
	{
		// Add fragments
		addObservationDetailsFragment();
	}

	private void addObservationDetailsFragment()
	{
		// Fragment, the restored one if any
		FragmentManager fragmentManager = getSupportFragmentManager();
		// findFragmentById returns the fragment the system restored after recreation. Adding a new
		// one instead would stack a second copy in the same container.
		ObservationDetailsFragment fragment = (ObservationDetailsFragment) fragmentManager.findFragmentById(R.id.frameLayout);

		// Add to the frame layout
		if (fragment == null)
		{
			fragment = ObservationDetailsFragment.newInstance();
			// commit is asynchronous, so the fragment may not be attached yet when mFragment is
			// set below.
			fragmentManager.beginTransaction().add(R.id.frameLayout, fragment).commit();
		}

		// Weak Reference
		mFragment = new WeakReference<>(fragment);
	}

	private void setupActionBar()
	{
		// Get action bar
		final ActionBar actionBar = getSupportActionBar();
		// A theme without an action bar gives null, and then no styling is applied.
		if (actionBar == null)
			return;

		// Logo
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setLogo(R.drawable.navigation_bar_logo_icon);
		actionBar.setDisplayUseLogoEnabled(true);

		// Setup
		actionBar.setDisplayShowTitleEnabled(false);

		// Back button
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	// - - - Interfaces
	// - - - - Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Setup
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.submit_menu_item, menu);
		super.onCreateOptionsMenu(menu);

		// Submit
		mSubmitMenuItem = menu.findItem(R.id.submitItem);
		mSubmitMenuItem.setTitle(R.string.ObservationDetailsScene_submit_observation_button_title);
		// Enabled whenever the menu is created. Which of submit or progress shows is decided in
		// onPrepareOptionsMenu.
		mSubmitMenuItem.setEnabled(true);

		//Progress
		MenuItem menuItem = menu.findItem(R.id.progressItem);
		menuItem.setActionView(R.layout.action_bar_progress);
		// Expanding the action view shows the progress layout in place of a plain item, and its
		// visibility is toggled later.
		menuItem.expandActionView();

		//Space
		MenuItem spaceMenuItem = menu.findItem(R.id.spaceItem);
		spaceMenuItem.setActionView(R.layout.empty_spacer);
		spaceMenuItem.expandActionView();

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Submit
		MenuItem submitItem = menu.findItem(R.id.submitItem);

		// Progress
		MenuItem progressItem = menu.findItem(R.id.progressItem);

		// Is Loading
		if (mIsSubmitting)
		{
			// While submitting, the submit item is hidden and the spinner shown, so a hidden
			// submit item cannot be tapped again.
			submitItem.setVisible(false);
			progressItem.setVisible(true);
		}
		else
		{
			submitItem.setVisible(true);
			progressItem.setVisible(false);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Guard Item
		if (item == null)
			return false;

		// Handle actions based on the id of the item selected
		switch (item.getItemId())
		{
			case R.id.submitItem:
				shouldSubmitObservation();
				return true;
			// The action bar up button ends this activity instead of navigating to a parent
			// screen.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void shouldSubmitObservation()
	{
		// Reference
		ObservationDetailsFragment fragment = mFragment.get();
		// Only a weak reference is held, so the fragment may already be gone, and then the tap is
		// ignored.
		if (fragment == null)
			return;

		// Submit the form
		fragment.shouldSubmitObservation();
	}

	// - - - Interfaces
	@Override
	public void setSubmittingState()
	{
		// Is Loading
		mIsSubmitting = true;

		// Refresh menu
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// invalidateOptionsMenu rebuilds the menu, so onPrepareOptionsMenu runs again with
				// the new flag. runOnUiThread runs this at once on the UI thread or posts it there
				// from any other thread.
				invalidateOptionsMenu();
			}
		});
	}

	@Override
	public void setNotSubmittingState()
	{
		// Is Loading
		mIsSubmitting = false;

		// Refresh menu
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same refresh as above, which brings the submit item back and hides the spinner.
				invalidateOptionsMenu();
			}
		});
	}

	@Override
	public void navigateToDashboard()
	{
		// Leaving for the dashboard is done by the router built in setup.
		mRouter.navigateToDashboard();
	}
}
