/*
 * Declares the single navigation that the observation-details scene can request.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.router;

public interface ObservationDetailsRoutingLogic {
    void navigateToDashboard();
}
