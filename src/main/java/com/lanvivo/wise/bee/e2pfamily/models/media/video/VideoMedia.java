/*
 * Holds one video's metadata in memory and turns it into the stored VideoMediaRoom form with
 * toVideoMediaRoom; VideoMediaRoom.toVideoMedia does the reverse. Fields are public and set
 * directly by callers, while the constructors fill only the id, the observation link and the
 * timestamps.
 */
package com.lanvivo.wise.bee.e2pfamily.models.media.video;

import android.net.Uri;

import com.lanvivo.wise.bee.e2pfamily.models.generic.UploadStatus;

import java.util.Date;
import java.util.UUID;

/**
 * A single video media, which can belong to a single observation.
 */
public class VideoMedia {
    public String localId;
    /**
     * An empty string means the video is not attached to any observation; the value also forms
     * half of the stored primary key.
     */
    public String localObservationId = "";

    public Date createdAt, updatedAt;

    public String uriString = "";
    public Double duration = 0.0, size = 0.0;
    public String s3FileName = "";
    /**
     * No column stores this, so toVideoMediaRoom drops it, and an object rebuilt by
     * VideoMediaRoom.toVideoMedia starts again at PENDING.
     */
    public UploadStatus uploadStatus = UploadStatus.PENDING;

    /**
     * Only the no-argument form draws a fresh random UUID; the other constructors keep the
     * caller's id as given.
     */
    public VideoMedia() {
        localId = UUID.randomUUID().toString();
        createdAt = new Date();
        updatedAt = new Date();
    }

    public VideoMedia(String localId) {
        this.localId = localId;
        createdAt = new Date();
        updatedAt = new Date();
    }

    public VideoMedia(String localId, String localObservationId) {
        this.localId = localId;
        this.localObservationId = localObservationId;
        createdAt = new Date();
        updatedAt = new Date();
    }

    public VideoMedia(String localId, String localObservationId, Date createdAt, Date updatedAt) {
        this.localId = localId;
        this.localObservationId = localObservationId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    /**
     * Leaves localObservationId at its empty-string default, so the media counts as unattached.
     */
    public VideoMedia(String localId, Date createdAt, Date updatedAt) {
        this.localId = localId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    /**
     * An empty uriString yields null instead of a parsed Uri, so callers must check for null
     * before using the result.
     */
    public Uri uri() {
        if (uriString.equals("")) {
            return null;
        } else {
            return Uri.parse(uriString);
        }
    }

    /**
     * Passes the id and timestamps through the constructor, then copies the remaining stored
     * fields one by one, leaving uploadStatus behind.
     */
    public VideoMediaRoom toVideoMediaRoom() {
        VideoMediaRoom videoMediaRoom = new VideoMediaRoom(localId, createdAt, updatedAt);

        videoMediaRoom.localObservationId = this.localObservationId;
        videoMediaRoom.uriString = this.uriString;
        videoMediaRoom.s3FileName = this.s3FileName;
        videoMediaRoom.duration = this.duration;
        videoMediaRoom.size = this.size;

        return videoMediaRoom;
    }
}
