package com.lanvivo.wise.bee.e2pfamily.models.generic;

/**
 * Upload state of a media file; a file waits as PENDING until its observation is uploaded.
 */
public enum UploadStatus {
    /**
     * This is the only constant, so every value of this type is PENDING or null.
     */
    PENDING
}
