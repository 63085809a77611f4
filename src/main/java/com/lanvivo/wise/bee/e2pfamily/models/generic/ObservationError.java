package com.lanvivo.wise.bee.e2pfamily.models.generic;

/** Data model class to be used as a generic Object.
 *
 */

public class ObservationError {

    //    PROPERTIES
    public final String localId;
    /**
     * Carries an upload failure message, tied to an observation by its local id.
     */
    public final String message;


    //    INITIALISER
    public ObservationError(String localId, String message) {
        this.localId = localId;
        this.message = message;
    }
}
