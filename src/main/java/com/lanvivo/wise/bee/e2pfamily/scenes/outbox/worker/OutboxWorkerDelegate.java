/*
 * Callbacks OutboxWorker uses to report a stored-observation fetch: the list on success, no
 * details on failure.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.worker;

import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;

import java.util.ArrayList;

public interface OutboxWorkerDelegate {
    void successDidFetchObservations(ArrayList<Observation> observations);
    void errorDidFetchObservations();
}
