/*
 * Callbacks a save worker's delegate receives: the saved observation on success, or a bare failure
 * notice.
 */
package com.lanvivo.wise.bee.e2pfamily.workers.observation.save;

import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;

public interface SaveObservationWorkerDelegate {
    void successDidSaveObservation(Observation observation);
    void errorDidSaveObservation();
}
