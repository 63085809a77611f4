/*
 * Holds a pupil's details in memory and turns them into a PupilRoom row for storage, while
 * PupilRoom.toPupil builds one back. Each instance keeps a fixed localId, either a fresh random
 * UUID or one the caller supplies. The numeric id may stay null until one is known.
 */
package com.lanvivo.wise.bee.e2pfamily.models.pupil;

import com.lanvivo.wise.bee.e2pfamily.models.generic.Gender;

import java.util.Date;
import java.util.UUID;

public class Pupil {

    /**
     * Cannot change after construction; the no-argument constructor gives each new pupil its own
     * random UUID string.
     */
    public final String localId;
    /**
     * Null means no id yet. toPupilRoom writes it as Integer.MIN_VALUE, and a row read back keeps
     * MIN_VALUE rather than null.
     */
    public Integer id;
    public Date createdAt;
    public Date updatedAt;

    public String username = "";
    public String forename = "";
    public String surname = "";
    public String othername = "";
    public String fullInitials = "";
    public String amazonS3FolderId = "";
    public String profileImageUrl = "";
    public Gender gender = Gender.MALE;
    public String localObservationId = "";

    public Pupil() {
        super();

        localId = UUID.randomUUID().toString();
        createdAt = new Date();
        updatedAt = new Date();
    }

    public Pupil(String localId, Integer id) {
        super();

        this.localId = localId;
        this.id = id;
        createdAt = new Date();
        updatedAt = new Date();
    }

    public Pupil(String localId, Integer id, Date createdAt, Date updatedAt) {
        super();

        this.localId = localId;
        this.id = id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public PupilRoom toPupilRoom() {
        // An unset id is stored as Integer.MIN_VALUE, as PupilRoom does, since the column is
        // part of the primary key and cannot be null.
        PupilRoom pupilRoom = new PupilRoom(localId, id != null ? id : Integer.MIN_VALUE, createdAt, updatedAt);
        pupilRoom.username = username;
        pupilRoom.localObservationId = localObservationId;
        pupilRoom.forename = forename;
        pupilRoom.surname = surname;
        pupilRoom.othername = othername;
        pupilRoom.fullInitials = fullInitials;
        pupilRoom.amazonS3FolderId = amazonS3FolderId;
        pupilRoom.profileImageUrl = profileImageUrl;
        // The enum is stored as its int value; PupilRoom.toPupil reads it back through
        // Gender.fromInt.
        pupilRoom.gender = gender.getValue();
        return pupilRoom;
    }

    /**
     * Joins forename and surname with one space: "Ada" and "Lee" give "Ada Lee", and an empty
     * surname leaves "Ada " with a trailing space.
     */
    public String fullname() {
        return String.format("%s %s", forename, surname);
    }

}
