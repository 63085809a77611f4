/*
 * Room data-access interface for the observations table. Every read except getAll is filtered by
 * username, so a lookup for one user never returns another user's rows. insert replaces any row
 * that has the same localId, and delete matches rows by localId.
 */
package com.lanvivo.wise.bee.e2pfamily.models.observation;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ObservationStore {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ObservationRoom... observations);

    @Delete
    void delete(ObservationRoom... observations);

    @Query("SELECT * FROM observations")
    List<ObservationRoom> getAll();

    /**
     * Returns null when no row has both this id and this username.
     */
    @Query("SELECT * FROM observations WHERE local_id = :id AND username = :username")
    ObservationRoom findByLocalId(String id, String username);

    @Query("SELECT * FROM observations WHERE username = :username")
    List<ObservationRoom> findBy(String username);

    @Query("SELECT COUNT(*) FROM observations WHERE username = :username")
    int count(String username);
}
