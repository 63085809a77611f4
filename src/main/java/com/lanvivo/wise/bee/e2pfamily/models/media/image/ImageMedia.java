/*
 * Holds one image attached to an observation in the form the app works with: its content URI as a
 * string, an S3 file name and an upload status. Every constructor fills the three strings with
 * empty values and starts the status at PENDING, so a freshly built object has no null text.
 * toImageMediaRoom turns it into the database entity, and ImageMediaRoom.toImageMedia turns that
 * back.
 */
package com.lanvivo.wise.bee.e2pfamily.models.media.image;

import android.net.Uri;

import com.lanvivo.wise.bee.e2pfamily.models.generic.UploadStatus;

import java.util.Date;
import java.util.UUID;

public class ImageMedia {
    public String localId;
    public Date createdAt;
    public Date updatedAt;


    /**
     * Together with localId this forms the key of the stored row, so the same localId under two
     * observation ids gives two separate rows.
     */
    public String localObservationId;

    public String uriString;
    public String s3FileName;
    public UploadStatus uploadStatus;

    public ImageMedia() {
        this.localObservationId = "";
        this.uriString = "";
        this.s3FileName = "";

        this.localId = UUID.randomUUID().toString();

        this.uploadStatus = UploadStatus.PENDING;

        this.createdAt = new Date();
        this.updatedAt = new Date();
    }

    public ImageMedia(String localId) {
        this.localObservationId = "";
        this.uriString = "";
        this.s3FileName = "";

        this.localId = localId;

        this.uploadStatus = UploadStatus.PENDING;

        this.createdAt = new Date();
        this.updatedAt = new Date();
    }

    public ImageMedia(String localId, Date createdAt, Date updatedAt) {
        this.localObservationId = "";
        this.uriString = "";
        this.s3FileName = "";
        this.uploadStatus = UploadStatus.PENDING;

        this.localId = localId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public ImageMedia(String localId, String localObservationId){
        this.localObservationId = "";
        this.uriString = "";
        this.s3FileName = "";

        this.localId = localId;
        this.localObservationId = localObservationId;

        this.uploadStatus = UploadStatus.PENDING;

        this.createdAt = new Date();
        this.updatedAt = new Date();
    }

    public ImageMedia(String localId, String localObservationId, Date createdAt, Date updatedAt) {
        this.uriString = "";
        this.s3FileName = "";
        this.uploadStatus = UploadStatus.PENDING;

        this.localId = localId;
        this.localObservationId = localObservationId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public Uri uri(){
        // An empty string stands for no image and gives null rather than a Uri parsed from empty
        // text.
        return this.uriString.equals("") ? null : Uri.parse(this.uriString);
    }

    /**
     * uploadStatus is not copied because the entity has no column for it, so a round trip back
     * through toImageMedia comes back as PENDING.
     */
    public ImageMediaRoom toImageMediaRoom(){
        ImageMediaRoom room = new ImageMediaRoom(this.localId, this.createdAt, this.updatedAt);
        room.localObservationId = this.localObservationId;
        room.uriString = this.uriString;
        room.s3FileName = this.s3FileName;
        return room;
    }

}
