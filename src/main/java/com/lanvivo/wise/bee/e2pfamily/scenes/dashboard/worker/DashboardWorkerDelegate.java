/*
 * Declares no methods; DashboardWorker keeps an implementer only through a weak reference.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.worker;

public interface DashboardWorkerDelegate {
}
