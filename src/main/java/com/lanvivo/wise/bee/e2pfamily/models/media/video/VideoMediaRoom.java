/*
 * Maps VideoMedia onto one row of the video_media table, keyed by the pair of local id and
 * observation id, and toVideoMedia maps a row back. The store reads and writes these public fields
 * column by column, matching them by column name, so a renamed column or field must also change
 * the store's column lists.
 */
package com.lanvivo.wise.bee.e2pfamily.models.media.video;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.Date;
import java.util.UUID;

/**
 * A single video media, which can belong to a single observation.
 */
@Entity(tableName = "video_media", primaryKeys = {"local_id", "local_observation_id"})
public class VideoMediaRoom {
    // Because the key spans two columns, one localId can appear once per observation; for example,
    // id A under observations X and Y makes two rows.
    @NonNull
    @ColumnInfo(name = "local_id")
    public String localId;

    // Defaults to the empty string so that the key column still has a value when no observation is
    // set.
    @NonNull
    @ColumnInfo(name = "local_observation_id")
    public String localObservationId = "";

    @NonNull
    @ColumnInfo(name = "created_at")
    public Date createdAt;

    @NonNull
    @ColumnInfo(name = "updated_at")
    public Date updatedAt;

    @ColumnInfo(name = "uri_string")
    public String uriString = "";

    @ColumnInfo(name = "duration")
    public Double duration = 0.0;

    @ColumnInfo(name = "size")
    public Double size = 0.0;

    // Unlike in VideoMedia, this starts as null, is stored as SQL NULL and is handed back
    // unchanged by toVideoMedia.
    @ColumnInfo(name = "s3_file_name")
    public String s3FileName;

    // Draws a random UUID for the id and stamps both dates with the current time.
    public VideoMediaRoom() {
        localId = UUID.randomUUID().toString();
        createdAt = new Date();
        updatedAt = new Date();
    }

    public VideoMediaRoom(@NonNull String localId) {
        this.localId = localId;
        createdAt = new Date();
        updatedAt = new Date();
    }

    public VideoMediaRoom(@NonNull String localId, @NonNull String localObservationId) {
        this.localId = localId;
        this.localObservationId = localObservationId;
        createdAt = new Date();
        updatedAt = new Date();
    }

    public VideoMediaRoom(@NonNull String localId, @NonNull String localObservationId, @NonNull Date createdAt, @NonNull Date updatedAt) {
        this.localId = localId;
        this.localObservationId = localObservationId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public VideoMediaRoom(@NonNull String localId, @NonNull Date createdAt, @NonNull Date updatedAt) {
        this.localId = localId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    // Copies every stored column into a new VideoMedia; uploadStatus has no column and stays at
    // its default there.
    public VideoMedia toVideoMedia() {
        VideoMedia videoMedia = new VideoMedia(localId, localObservationId, createdAt, updatedAt);

        videoMedia.uriString = this.uriString;
        videoMedia.s3FileName = this.s3FileName;
        videoMedia.duration = this.duration;
        videoMedia.size = this.size;

        return videoMedia;
    }
}
