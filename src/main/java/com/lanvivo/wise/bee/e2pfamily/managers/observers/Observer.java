/*
 * Callback contract for observation events, in which each implementer supplies a tag and receives
 * save, upload progress, upload error and uploaded notifications.
 */
package com.lanvivo.wise.bee.e2pfamily.managers.observers;

import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationError;
import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationProgress;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;

/** Listener for observation save and upload events, identified by its tag.
 *
 */

public interface Observer {
    /**
     * ObserverManager compares tags with equals to deduplicate and remove registrations, so two
     * live observers should not share a tag.
     */
    String observerTag();
    void observeDidSaveObservation(Observation observation);
    void observeUpdateObservationUploadProgress(ObservationProgress observationProgress);
    void observeUpdateObservationUploadError(ObservationError observationError);
    void observeUpdateObservationUploaded(String localId);
}
