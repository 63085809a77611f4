/*
 * Declares the video_media operations: insert-or-replace and delete by key, a full-table read, a
 * lookup by both key parts, and a list of every video under one observation.
 */
package com.lanvivo.wise.bee.e2pfamily.models.media.video;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface VideoMediaStore {
    /**
     * A row whose (local_id, local_observation_id) pair already exists is overwritten instead of
     * causing a failure.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(VideoMediaRoom... videoMediaRooms);

    @Delete
    public void delete(VideoMediaRoom... videoMediaRooms);

    @Query("SELECT * FROM video_media")
    public List<VideoMediaRoom> getAll();

    /**
     * Matches on the whole primary key, so at most one row can come back.
     */
    @Query("SELECT * FROM video_media WHERE local_id = :localId AND local_observation_id = :localObservationId")
    public VideoMediaRoom findBy(String localId, String localObservationId);

    @Query("SELECT * FROM video_media WHERE local_observation_id = :localObservationId")
    public List<VideoMediaRoom> findBy(String localObservationId);

}
