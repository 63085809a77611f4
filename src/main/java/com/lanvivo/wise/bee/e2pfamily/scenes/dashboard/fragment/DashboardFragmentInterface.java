package com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.fragment;

/**
 * Responsible for defining the functionality provided by the activity holding the DashboardFragment.
 */
public interface DashboardFragmentInterface {
}
