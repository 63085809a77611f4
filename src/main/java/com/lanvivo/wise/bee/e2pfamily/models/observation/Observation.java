/*
 * In-memory form of an observation: a username, a comment, pupils, images and videos, plus an
 * identifier and two timestamps. toObservationRoom turns it into the Room entity used for storage,
 * converting each child list element by element through the children's own conversion methods.
 * progress has no counterpart in ObservationRoom, so it is not carried across.
 */
package com.lanvivo.wise.bee.e2pfamily.models.observation;

import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMediaRoom;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMedia;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMediaRoom;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilRoom;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class Observation {
    /**
     * Final. The no-argument constructor generates a random UUID string; the other constructors
     * take the caller's id, so an observation rebuilt from storage keeps its identity.
     */
    public final String localId;
    public Date createdAt;
    public Date updatedAt;

    public String username = "";
    public String comment = "";
    public ArrayList<Pupil> pupils = new ArrayList<>();
    public ArrayList<ImageMedia> images = new ArrayList<>();
    public ArrayList<VideoMedia> videos = new ArrayList<>();

    public Double progress = 0.0;

    public Observation() {
        this.localId = UUID.randomUUID().toString();
        this.createdAt = new Date();
        this.updatedAt = new Date();
    }

    public Observation(String id) {
        this.localId = id;
        this.createdAt = new Date();
        this.updatedAt = new Date();
    }

    /**
     * Used when rebuilding from storage. The dates are taken exactly as given and may be null.
     */
    public Observation(String id, Date createdAt, Date updatedAt) {
        this.localId = id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    /**
     * Returns the first non-empty amazonS3FolderId in pupil order. It returns the fixed fallback
     * text when there are no pupils or every folder id is empty. Each pupil's amazonS3FolderId
     * must be non-null, because equals is called on it.
     */
    public String s3PupilFolderId() {
        for (Pupil pupil : this.pupils) {
            if (!pupil.amazonS3FolderId.equals("")) {
                return pupil.amazonS3FolderId;
            }
        }
        return "no_pupil_folder_id";
    }

    /**
     * Uses the same test as s3PupilFolderId, so the id returned belongs to the pupil whose folder
     * that method returns. It returns null when no pupil qualifies.
     */
    public Integer pupilWithImageFileId() {
        for (Pupil pupil : this.pupils) {
            if (!pupil.amazonS3FolderId.equals("")) {
                return pupil.id;
            }
        }
        return null;
    }

    /**
     * The child lists become new lists of converted entries, so later changes to the entity's
     * lists do not alter this observation's lists.
     */
    public ObservationRoom toObservationRoom() {
        ObservationRoom observationRoom = new ObservationRoom(this.localId, this.createdAt, this.updatedAt);
        observationRoom.username = this.username;
        observationRoom.comment = this.comment;
        observationRoom.pupils = this.toPupilRooms();
        observationRoom.images = this.toImageMediaRooms();
        observationRoom.videos = this.toVideoMediaRooms();
        return observationRoom;
    }

    private ArrayList<PupilRoom> toPupilRooms() {
        ArrayList<PupilRoom> pupilRooms = new ArrayList<>();
        for (Pupil pupil : this.pupils) {
            pupilRooms.add(pupil.toPupilRoom());
        }
        return pupilRooms;
    }

    private ArrayList<ImageMediaRoom> toImageMediaRooms() {
        ArrayList<ImageMediaRoom> imageMediaRooms = new ArrayList<>();
        for (ImageMedia imageMedia : this.images) {
            imageMediaRooms.add(imageMedia.toImageMediaRoom());
        }
        return imageMediaRooms;
    }

    private ArrayList<VideoMediaRoom> toVideoMediaRooms() {
        ArrayList<VideoMediaRoom> videoMediaRooms = new ArrayList<>();
        for (VideoMedia videoMedia : this.videos) {
            videoMediaRooms.add(videoMedia.toVideoMediaRoom());
        }
        return videoMediaRooms;
    }
}
