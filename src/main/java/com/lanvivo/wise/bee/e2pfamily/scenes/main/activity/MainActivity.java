/*
 * Hosts the main screen, where a bottom navigation bar switches between a dashboard and an outbox.
 * Each one lives in its own frame layout, is added as a fragment once, and is then shown or hidden
 * by changing that frame's visibility. onCreate adds the outbox fragment first; selecting the
 * dashboard item then hides the outbox frame and adds the dashboard. A connectivity broadcast
 * receiver and an ObserverManager subscription are set up in onCreate and removed in onDestroy.
 * Network changes are forwarded to the outbox fragment, and a saved observation switches the bar
 * to the outbox tab.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.main.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.views.BadgeBottomNavigationView;
import com.lanvivo.wise.bee.e2pfamily.managers.network.NetworkManager;
import com.lanvivo.wise.bee.e2pfamily.managers.observers.Observer;
import com.lanvivo.wise.bee.e2pfamily.managers.observers.ObserverManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationError;
import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationProgress;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.fragment.DashboardFragment;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.fragment.DashboardFragmentInterface;
import com.lanvivo.wise.bee.e2pfamily.scenes.main.router.MainRouter;
import com.lanvivo.wise.bee.e2pfamily.scenes.main.router.MainRoutingLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.fragment.OutboxFragment;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.fragment.OutboxFragmentInterface;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tapadoo.alerter.Alerter;

import java.lang.ref.WeakReference;

/**
 * Implements both fragment callback interfaces and Observer, so the two fragments and
 * ObserverManager call back into this activity directly.
 */
public class MainActivity extends AppCompatActivity
        implements DashboardFragmentInterface,
        OutboxFragmentInterface,
        Observer {

    /**
     * Created in setup() with this activity, and exposed only through the routing interface type.
     */
    public MainRoutingLogic router;

    /**
     * Held weakly so that the FragmentManager, not this activity, owns the fragment's lifetime.
     */
    private @Nullable
    WeakReference<DashboardFragment> dashboardFragment;

    /**
     * Set both when the outbox fragment is newly created and when it is found by tag; network
     * events reach the fragment only while this still holds a live instance.
     */
    private @Nullable
    WeakReference<OutboxFragment> outboxFragment;

    /**
     * The receiver object is created with the activity and held by it, so it lives until the
     * activity goes; registration and unregistration both look it up through the reference below.
     */
    private final BroadcastReceiver networkChangeReceiverObject = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any other action delivered to this receiver is ignored.
            if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

                // Reachability is checked first, so the connected path wins if both checks pass;
                // if neither passes, nothing is forwarded.
                if(NetworkManager.getInstance().isReachable()) {

                    shouldRespondToInternetConnection();

                }
                else if(NetworkManager.getInstance().isUnreachable()) {

                    shouldRespondToNoInternetConnection();

                }

            }

        }
    };
    private @Nullable WeakReference<BroadcastReceiver> networkChangeReceiver = new WeakReference<>(networkChangeReceiverObject);

    private BadgeBottomNavigationView bottomNavigationView;

    private FrameLayout contentFrameLayout;
    private FrameLayout dashboardFrameLayout;
    private FrameLayout outboxFrameLayout;

    /**
     * Launches the main screen from another activity; with clearTask true, NEW_TASK together with
     * CLEAR_TASK finishes the existing task's activities, so this one becomes the new root.
     */
    public static void startActivity(Activity activity, boolean clearTask) {

        Intent intent = new Intent(activity, MainActivity.class);

        if (clearTask) {

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        }

        activity.startActivity(intent);

        // Passing 0 and 0 turns off the enter and exit animations for this switch.
        activity.overridePendingTransition(0, 0);

    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The router must exist and the layout must be set before any view lookup, and views must
        // be found before fragments are added or listeners attached.
        this.setup();
        this.setupContentView();
        this.findSubviews();

        // Added before the navigation setup so the outbox fragment exists, and can receive network
        // events and set the badge, even though the initial dashboard selection then hides its
        // frame.
        this.addOutboxFragment();

        this.setupSubviews();
        this.registerReceivers();

        // Subscribed last, after the views used by observeDidSaveObservation have been found.
        ObserverManager.getInstance().addObserver(this);

    }

    @Override
    protected void onDestroy() {

        // Undoes both registrations from onCreate before super.onDestroy, so neither
        // ObserverManager nor the system delivers to a destroyed activity.
        ObserverManager.getInstance().removeObserver(this);

        this.unregisterReceivers();

        super.onDestroy();

    }

    private void setup() {

        this.router = new MainRouter(this);

    }

    private void setupContentView() {

        this.setContentView(R.layout.activity_main);

    }

    private void findSubviews() {

        this.findFrameLayouts();
        this.findBottomNavigationView();

    }

    private void findFrameLayouts() {

        this.contentFrameLayout = findViewById(R.id.frameLayout);
        this.dashboardFrameLayout = findViewById(R.id.dashboardFrameLayout);
        this.outboxFrameLayout = findViewById(R.id.outboxFrameLayout);

    }

    private void findBottomNavigationView() {

        this.bottomNavigationView = findViewById(R.id.bottomNavigationView);

    }

    private void setupSubviews() {

        this.setupBottomNavigationView();

    }

    private void setupBottomNavigationView() {

        // Each known item hides the other tab's frame and then adds or re-shows its own fragment.
        // Returning true marks the item as selected; any other id returns false and leaves the
        // selection unchanged.
        this.bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected( MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.dashboard:

                        hideOutboxFragment();

                        addDashboardFragment();

                        return true;

                    case R.id.outbox:

                        hideDashboardFragment();

                        addOutboxFragment();

                        return true;

                    default:
                        break;

                }

                return false;
            }
        });
        // Sets the dashboard as the starting tab, which runs through the listener above to hide
        // the outbox frame and add the dashboard fragment.
        this.bottomNavigationView.setSelectedItemId(R.id.dashboard);

    }

    private void hideDashboardFragment() {

        // Visibility changes are posted to the frame's message queue, so they run on the UI thread
        // after the current work and in the order they were posted; the other three show and hide
        // methods follow the same pattern.
        this.dashboardFrameLayout.post(new Runnable() {
            @Override
            public void run() {

                dashboardFrameLayout.setVisibility(View.GONE);

            }
        });

    }

    private void hideOutboxFragment() {

        this.outboxFrameLayout.post(new Runnable() {
            @Override
            public void run() {

                outboxFrameLayout.setVisibility(View.GONE);

            }
        });

    }

    private void showDashboardFragment() {

        this.dashboardFrameLayout.post(new Runnable() {
            @Override
            public void run() {

                dashboardFrameLayout.setVisibility(View.VISIBLE);

            }
        });

    }

    private void showOutboxFragment() {

        this.outboxFrameLayout.post(new Runnable() {
            @Override
            public void run() {

                outboxFrameLayout.setVisibility(View.VISIBLE);

            }
        });

    }


    /**
     * On the first selection this creates the dashboard fragment and commits it into
     * dashboardFrameLayout under its TAG. Later selections find it by tag and only make the frame
     * visible again, so the fragment is kept rather than recreated.
     */
    private void addDashboardFragment() {

        FragmentManager fragmentManager = this.getSupportFragmentManager();

        // Without a fragment manager, nothing is added or shown.
        if (fragmentManager == null) {
            return;
        }

        Fragment existingDashboardFragment = fragmentManager.findFragmentByTag(DashboardFragment.TAG);

        if (existingDashboardFragment != null) {

            this.showDashboardFragment();

        }
        else {

            DashboardFragment dashboardFragment = DashboardFragment.newInstance();

            fragmentManager.beginTransaction()
                    .add(R.id.dashboardFrameLayout, dashboardFragment, DashboardFragment.TAG)
                    .commit();

            this.dashboardFragment = new WeakReference<>(dashboardFragment);

        }

    }

    /**
     * Follows the same pattern for the outbox: it is created and committed on the first call, and
     * later calls reuse the tagged fragment and re-show its frame.
     */
    private void addOutboxFragment() {

        FragmentManager fragmentManager = this.getSupportFragmentManager();

        if (fragmentManager == null) {
            return;
        }

        Fragment existingOutboxFragment = fragmentManager.findFragmentByTag(OutboxFragment.TAG);

        if (existingOutboxFragment != null) {

            // The cast holds because this activity adds only an OutboxFragment under
            // OutboxFragment.TAG.
            this.outboxFragment = new WeakReference<>((OutboxFragment) existingOutboxFragment);
            this.showOutboxFragment();

        }
        else {

            OutboxFragment outboxFragment = OutboxFragment.newInstance();

            fragmentManager.beginTransaction()
                    .add(R.id.outboxFrameLayout, outboxFragment, OutboxFragment.TAG)
                    .commit();

            // A fragment found by tag is held the same way above, so network events reach it.
            this.outboxFragment = new WeakReference<>(outboxFragment);

        }

    }

    @Override
    public void outboxFragmentShouldDisplayBadge( final int badge) {

        // Posted to the bar so the badge update runs on the UI thread; the count goes in as the
        // first argument and the second is fixed at 1.
        this.bottomNavigationView.post(new Runnable() {
            @Override
            public void run() {

                bottomNavigationView.setBadge(badge, 1);

            }
        });

    }

    @Override
    public void outboxFragmentShouldDisplayBanner( String title) {

        // Shows a title-only banner over this activity for 1500 milliseconds, with the accent
        // colour resource as background and no icon.
        Alerter.create(this)
                .setTitle(title)
                .setDuration(1500)
                .setBackgroundColor(R.color.colorAccent)
                .showIcon(false)
                .show();

    }

    private void registerReceivers() {

        this.registerNetworkChangeReceiver();

    }

    private void registerNetworkChangeReceiver() {

        if (this.networkChangeReceiver != null && this.networkChangeReceiver.get() != null) {

            IntentFilter intentFilter = new IntentFilter();
            // The filter holds only CONNECTIVITY_ACTION, which matches the single action that
            // onReceive handles.
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            this.registerReceiver(this.networkChangeReceiver.get(), intentFilter);

        }

    }

    private void unregisterReceivers() {

        this.unregisterNetworkChangeReceiver();

    }

    private void unregisterNetworkChangeReceiver() {

        if (this.networkChangeReceiver != null && this.networkChangeReceiver.get() != null) {

            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // so this depends on registerNetworkChangeReceiver having run in onCreate with the
            // same receiver instance.
            this.unregisterReceiver(this.networkChangeReceiver.get());

        }

    }

    private void shouldRespondToInternetConnection() {

        // Forwards only while the weak reference still holds the fragment; otherwise the event is
        // dropped.
        if (this.outboxFragment != null && this.outboxFragment.get() != null) {

            this.outboxFragment.get().shouldRespondToInternetConnection();

        }

    }

    private void shouldRespondToNoInternetConnection() {

        // Uses the same guard for the lost-connection case.
        if (this.outboxFragment != null && this.outboxFragment.get() != null) {

            this.outboxFragment.get().shouldRespondToNoInternetConnection();

        }

    }

    @Override
    public String observerTag() {

        // Returns "MainActivity" as this observer's tag.
        return this.getClass().getSimpleName();

    }

    @Override
    public void observeDidSaveObservation( Observation observation) {

        // Posting moves the switch onto the UI thread. The selection then goes through the
        // navigation listener, which hides the dashboard and shows the outbox.
        this.bottomNavigationView.post(new Runnable() {
            @Override
            public void run() {

                bottomNavigationView.setSelectedItemId(R.id.outbox);

            }
        });

    }

    /**
     * Upload progress, errors and completion need no action from this activity, so these Observer
     * methods are left empty.
     */
    @Override
    public void observeUpdateObservationUploadProgress(ObservationProgress observationProgress) {
    }

    @Override
    public void observeUpdateObservationUploadError(ObservationError observationError) {
    }

    @Override
    public void observeUpdateObservationUploaded(String identifier) {
    }
}
