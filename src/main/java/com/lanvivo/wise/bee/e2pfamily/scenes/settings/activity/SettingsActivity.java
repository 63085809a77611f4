/*
 * Hosts the settings screen. startActivity opens it from any activity. onCreate builds a router,
 * sets the layout, turns the action bar into a logo with an up arrow, and places a
 * SettingsFragment into R.id.frameLayout. The settings logic runs in that fragment, and the
 * activity only handles the up arrow by finishing itself.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.fragment.SettingsFragment;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.fragment.SettingsFragmentInterface;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.router.SettingsRouter;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.router.SettingsRoutingLogic;

import java.lang.ref.WeakReference;

public class SettingsActivity extends AppCompatActivity implements SettingsFragmentInterface
{

	//region Properties

	public SettingsRoutingLogic mRouter;

	/**
	 * The FragmentManager owns the fragment, and this weak reference only points at it without
	 * keeping it alive.
	 */
	private WeakReference<SettingsFragment> mFragment;

	//endregion

	//region Public

	public static void startActivity(Activity activity)
	{
		Intent intent = new Intent(activity, SettingsActivity.class);

		activity.startActivity(intent);
	}

	//endregion

	//region Activity Lifecycle

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout is set before the fragment is added, so that the R.id.frameLayout container
		// exists when the transaction runs.
		setup();
		setupContentView();
		setupSubviews();
		addFragments();
	}

	//endregion

	//region Setup

	private void setup()
	{
		mRouter = new SettingsRouter(this);
	}

	private void setupContentView()
	{
		setContentView(R.layout.activity_settings);
	}

	private void setupSubviews()
	{
		setupActionBar();
	}

	private void setupActionBar()
	{
		ActionBar actionBar = getSupportActionBar();

		// getSupportActionBar returns null when the theme has no action bar, and then the bar is
		// left unconfigured.
		if (actionBar == null) {
			return;
		}

		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setLogo(R.drawable.navigation_bar_logo_icon);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		// Home-as-up shows the arrow whose clicks arrive as android.R.id.home in
		// onOptionsItemSelected.
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	private void addFragments()
	{
		addSettingsFragment();
	}

	private void addSettingsFragment()
	{
		FragmentManager fragmentManager = getSupportFragmentManager();
		SettingsFragment fragment = (SettingsFragment) fragmentManager.findFragmentById(R.id.frameLayout);
		// After a configuration change the restored fragment is kept.
		if (fragment == null)
		{
			fragment = SettingsFragment.newInstance();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.frameLayout, fragment);
			transaction.commit();
		}
		// The reference points at either the restored fragment or the newly added one.
		mFragment = new WeakReference<>(fragment);
	}

	//endregion

	//region Action Bar

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home) {
			// The up arrow finishes this activity, which returns to whatever activity started it.
			finish();

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	//endregion

}
