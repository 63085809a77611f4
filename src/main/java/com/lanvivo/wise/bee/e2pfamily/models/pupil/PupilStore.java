/*
 * Declares the Room operations on the pupils table: inserting and deleting rows, listing them all,
 * and finding rows by username and observation id, with or without the numeric id.
 */
package com.lanvivo.wise.bee.e2pfamily.models.pupil;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PupilStore {
    /**
     * A row with the same four key values is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PupilRoom... pupilRooms);

    @Delete(entity = PupilRoom.class)
    void delete(PupilRoom... pupilRooms);

    @Query("SELECT * FROM pupils")
    List<PupilRoom> getAll();

    @Query("SELECT * FROM pupils WHERE id = :id AND username = :username AND local_observation_id = :localObservationId")
    PupilRoom findBy(Integer id, String username, String localObservationId);

    @Query("SELECT * FROM pupils WHERE username = :username AND local_observation_id = :localObservationId")
    List<PupilRoom> findBy(String username, String localObservationId);
}
