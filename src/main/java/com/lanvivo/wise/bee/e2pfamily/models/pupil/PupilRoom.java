/*
 * Defines a row of the pupils table, mapping each field to a column, and turns a row back into a
 * Pupil. Rows are keyed on local_id, id, username and local_observation_id together, so none of
 * these may be null, and an unknown id is held as Integer.MIN_VALUE. Dates are stored through
 * Converters, and gender is kept as a plain int.
 */
package com.lanvivo.wise.bee.e2pfamily.models.pupil;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.TypeConverters;

import com.lanvivo.wise.bee.e2pfamily.databases.room.Converters;
import com.lanvivo.wise.bee.e2pfamily.models.generic.Gender;

import org.jetbrains.annotations.NotNull;

import java.util.Date;
import java.util.UUID;

/**
 * With a composite key, two rows may share a localId if their id, username or observation id
 * differ, and a REPLACE insert overwrites only a row that matches in all four.
 */
@Entity(tableName = "pupils", primaryKeys = {"local_id", "id", "username", "local_observation_id"})
public class PupilRoom implements Cloneable {

    private static final String TAG = "PupilRoom";

    @NonNull
    @ColumnInfo(name = "local_id")
    public String localId;

    @NonNull
    @ColumnInfo(name = "id")
    public Integer id;

    @NonNull
    @ColumnInfo(name = "created_at")
    @TypeConverters({Converters.class})
    public Date createdAt;

    @NonNull
    @ColumnInfo(name = "updated_at")
    @TypeConverters({Converters.class})
    public Date updatedAt;

    @NonNull
    @ColumnInfo(name = "username")
    public String username = "";

    @NonNull
    @ColumnInfo(name = "forename")
    public String forename = "";

    @NonNull
    @ColumnInfo(name = "surname")
    public String surname = "";

    @NonNull
    @ColumnInfo(name = "othername")
    public String othername = "";

    @NonNull
    @ColumnInfo(name = "full_initials")
    public String fullInitials = "";

    @NonNull
    @ColumnInfo(name = "amazon_s3_folder_id")
    public String amazonS3FolderId = "";

    @NonNull
    @ColumnInfo(name = "profile_image_url")
    public String profileImageUrl = "";

    // Has no initializer, so a row built without setting it holds 0, which toPupil passes to
    // Gender.fromInt.
    @NonNull
    @ColumnInfo(name = "gender")
    public int gender;

    @NonNull
    @ColumnInfo(name = "local_observation_id")
    public String localObservationId = "";

    public PupilRoom() {
        super();

        localId = UUID.randomUUID().toString();
        // Integer.MIN_VALUE stands for an id not yet known, because the key column cannot hold
        // null.
        id = Integer.MIN_VALUE;
        createdAt = new Date();
        updatedAt = new Date();
    }

    // Room ignores this constructor; the store builds rows read from the database with the
    // four-argument one.
    @Ignore
    public PupilRoom(Integer id) {
        super();

        localId = UUID.randomUUID().toString();
        this.id = id;
        createdAt = new Date();
        updatedAt = new Date();
    }

    public PupilRoom(@NotNull String localId, @NotNull Integer id, @NotNull Date createdAt, @NotNull Date updatedAt) {
        super();

        this.localId = localId;
        this.id = id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public Pupil toPupil() {
        // The id is copied unchanged, so a MIN_VALUE id reaches Pupil as MIN_VALUE, not null.
        Pupil pupil = new Pupil(localId, id, createdAt, updatedAt);
        pupil.username = username;
        pupil.localObservationId = localObservationId;
        pupil.forename = forename;
        pupil.surname = surname;
        pupil.othername = othername;
        pupil.fullInitials = fullInitials;
        pupil.amazonS3FolderId = amazonS3FolderId;
        pupil.profileImageUrl = profileImageUrl;
        pupil.gender = Gender.fromInt(gender);

        return pupil;
    }

    @Ignore
    public void log() {
        // Logs only the key fields at info level, between two banner lines.
        Log.i(TAG, "********** Pupil Room **********");
        Log.i(TAG, String.format("Local id = %s", localId));
        Log.i(TAG, String.format("Username = %s", username));
        Log.i(TAG, String.format("Local observation id = %s", localObservationId));
        Log.i(TAG, String.format("Id = %s", id));
        Log.i(TAG, "********** Pupil Room **********");
    }

    @Ignore
    @Override
    public PupilRoom clone(){
        try {
            return (PupilRoom) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

}
