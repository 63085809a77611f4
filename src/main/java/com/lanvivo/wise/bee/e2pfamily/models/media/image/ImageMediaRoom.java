/*
 * Describes the image_media table row that a stored image maps to, keyed by the pair of local id
 * and observation id, with two timestamps and the URI and S3 file name as text. Its constructors
 * mirror those of ImageMedia, and toImageMedia copies all six columns back into that type.
 */
package com.lanvivo.wise.bee.e2pfamily.models.media.image;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.Date;
import java.util.UUID;

/**
 * Because the key spans both ids, an insert with REPLACE overwrites only the row whose two ids
 * both match; a new observation id for the same local id adds a row.
 */
@Entity(tableName = "image_media",
        primaryKeys = {"local_id", "local_observation_id"})
public class ImageMediaRoom {
    @NonNull
    @ColumnInfo(name = "local_id")
    public String localId;

    @NonNull
    @ColumnInfo(name = "local_observation_id")
    public String localObservationId;

    @ColumnInfo(name = "created_at")
    public Date createdAt;
    @ColumnInfo(name = "updated_at")
    public Date updatedAt;

    @ColumnInfo(name = "uri_string")
    public String uriString;

    // No constructor sets this, so it stays null unless assigned, and a null is written to the
    // table as NULL.
    @ColumnInfo(name = "s3_file_name")
    public String s3FileName;

    public ImageMediaRoom() {
        this.localObservationId = "";
        this.uriString = "";

        // A random UUID gives a fresh local id, making a clash with an existing row unlikely.
        this.localId = UUID.randomUUID().toString();
        this.createdAt = new Date();
        this.updatedAt = new Date();
    }

    public ImageMediaRoom(String localId) {
        this.localObservationId = "";
        this.uriString = "";

        this.localId = localId;
        this.createdAt = new Date();
        this.updatedAt = new Date();
    }

    public ImageMediaRoom(String localId, String localObservationId){
        this.localObservationId = "";
        this.uriString = "";

        this.localId = localId;
        this.localObservationId = localObservationId;
        this.createdAt = new Date();
        this.updatedAt = new Date();
    }

    public ImageMediaRoom(String localId, String localObservationId, Date createdAt, Date updatedAt) {
        this.uriString = "";

        this.localId = localId;
        this.localObservationId = localObservationId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public ImageMediaRoom(String localId, Date createdAt, Date updatedAt) {
        this.localObservationId = "";
        this.uriString = "";

        this.localId = localId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    // The result gets PENDING as its upload status, since the ImageMedia constructor sets it and
    // this row holds no status to copy.
    public ImageMedia toImageMedia(){
        ImageMedia image = new ImageMedia(this.localId, this.localObservationId, this.createdAt, this.updatedAt);
        image.uriString = this.uriString;
        image.s3FileName = this.s3FileName;
        return image;
    }



}
