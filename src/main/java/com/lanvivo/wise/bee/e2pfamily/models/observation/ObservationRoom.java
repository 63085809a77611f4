/*
 * Room entity for the observations table. Only localId, the two dates, username and comment are
 * columns; the three child lists are marked @Ignore, so Room never reads or writes them with this
 * table. toObservation maps the entity back to Observation, converting each child list element by
 * element. Entities loaded through ObservationStore come back with empty child lists unless the
 * caller fills them before converting.
 */
package com.lanvivo.wise.bee.e2pfamily.models.observation;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.lanvivo.wise.bee.e2pfamily.databases.room.Converters;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMediaRoom;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMedia;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMediaRoom;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilRoom;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

@Entity(tableName = "observations")
public class ObservationRoom implements Cloneable {
    /**
     * Primary key. An insert that reuses an existing localId replaces that row.
     */
    @PrimaryKey @NonNull @ColumnInfo(name = "local_id") public final String localId;
    /**
     * Converters maps the Date to and from the stored value; ObservationStore_Impl binds it as a
     * long or as NULL.
     */
    @ColumnInfo(name = "created_at") @TypeConverters(Converters.class) public Date createdAt;
    @ColumnInfo(name = "updated_at") @TypeConverters(Converters.class) public Date updatedAt;

    @ColumnInfo(name = "username") public String username = "";
    @ColumnInfo(name = "comment") public String comment = "";

    /**
     * These lists are not columns. They exist only in memory, so an observation and its children
     * can be passed around together.
     */
    @Ignore public ArrayList<ImageMediaRoom> images = new ArrayList<>();
    @Ignore public ArrayList<VideoMediaRoom> videos = new ArrayList<>();
    @Ignore public ArrayList<PupilRoom> pupils = new ArrayList<>();

    public ObservationRoom() {
        this.localId = UUID.randomUUID().toString();
        this.createdAt = new Date();
        this.updatedAt = new Date();
    }

    public ObservationRoom(@NonNull String localId) {
        this.localId = localId;
        this.createdAt = new Date();
        this.updatedAt = new Date();
    }

    /**
     * ObservationStore_Impl builds every loaded row through this constructor, so the stored id and
     * dates are kept rather than regenerated.
     */
    public ObservationRoom(@NonNull String localId, Date createdAt, Date updatedAt) {
        this.localId = localId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public Observation toObservation() {
        Observation observation = new Observation(this.localId, this.createdAt, this.updatedAt);
        observation.username = this.username;
        observation.comment = this.comment;
        observation.images = this.toImages();
        observation.videos = this.toVideos();
        observation.pupils = this.toPupils();
        return observation;
    }

    private ArrayList<ImageMedia> toImages() {
        ArrayList<ImageMedia> images = new ArrayList<>();
        for (ImageMediaRoom imageMediaRoom : this.images) {
            images.add(imageMediaRoom.toImageMedia());
        }
        return images;
    }

    private ArrayList<VideoMedia> toVideos() {
        ArrayList<VideoMedia> videos = new ArrayList<>();
        for (VideoMediaRoom videoMediaRoom : this.videos) {
            videos.add(videoMediaRoom.toVideoMedia());
        }
        return videos;
    }

    private ArrayList<Pupil> toPupils() {
        ArrayList<Pupil> pupils = new ArrayList<>();
        for (PupilRoom pupilRoom : this.pupils) {
            pupils.add(pupilRoom.toPupil());
        }
        return pupils;
    }

    /**
     * Object.clone copies fields one level deep, so the clone shares the same child lists and Date
     * objects with the original; a change made to a list through one is seen through the other.
     * The null return is never reached, because the class implements Cloneable.
     */
    @Override
    public ObservationRoom clone() {
        try {
            return (ObservationRoom) super.clone();
        }
        catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
