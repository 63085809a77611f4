/*
 * Marker interface for the main worker's callback target; declares no methods.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.main.worker;

public interface MainWorkerDelegate {
}
