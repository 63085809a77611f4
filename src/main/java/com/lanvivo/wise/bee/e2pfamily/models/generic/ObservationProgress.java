package com.lanvivo.wise.bee.e2pfamily.models.generic;

/** Data model class to be used as a generic Object.
 *
 */

public class ObservationProgress {

    //    PROPERTIES
    public final String localId;
    /**
     * Upload progress for the observation with this local id; the value range is set by whoever
     * posts it.
     */
    public final Double progress;


    //    INITIALISER
    public ObservationProgress(String localId, Double progress) {
        this.localId = localId;
        this.progress = progress;
    }
}
