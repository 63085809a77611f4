/*
 * Declares the database operations on the image_media table: a batch insert that replaces rows
 * with the same key, a batch delete by key, and lookups of all rows, of one row by both ids, or of
 * every row of one observation.
 */
package com.lanvivo.wise.bee.e2pfamily.models.media.image;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ImageMediaStore {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(ImageMediaRoom ... image);

    @Delete
    public void delete(ImageMediaRoom ... image);

    @Query("SELECT * FROM image_media")
    public List<ImageMediaRoom> getAll();

    @Query("SELECT * FROM image_media WHERE local_id = :localId AND local_observation_id = :localObservationId")
    public ImageMediaRoom findBy(String localId, String localObservationId);

    @Query("SELECT * FROM image_media WHERE local_observation_id = :localObservationId")
    public List<ImageMediaRoom> findBy(String localObservationId);
}
