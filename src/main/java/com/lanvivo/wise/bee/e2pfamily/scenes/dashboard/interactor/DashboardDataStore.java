/*
 * Empty interface that the dashboard interactor implements; it declares no members.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.interactor;

public interface DashboardDataStore {
}
