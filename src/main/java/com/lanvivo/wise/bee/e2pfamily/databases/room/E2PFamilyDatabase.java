/*
 * The app's Room database, listing five entity tables and exposing one store accessor per table.
 * getDatabase lazily builds a single shared file-backed instance, while getTestDatabase builds a
 * fresh, uncached one that lives either in memory or in the same file. Converters is registered so
 * Date fields are stored as millisecond Long values.
 */
package com.lanvivo.wise.bee.e2pfamily.databases.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMediaRoom;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMediaStore;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMediaRoom;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMediaStore;
import com.lanvivo.wise.bee.e2pfamily.models.observation.ObservationRoom;
import com.lanvivo.wise.bee.e2pfamily.models.observation.ObservationStore;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilRoom;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilStore;
import com.lanvivo.wise.bee.e2pfamily.models.user.UserRoom;
import com.lanvivo.wise.bee.e2pfamily.models.user.UserStore;

/**
 * Schema version 1 with no exported schema file; neither builder adds migrations.
 */
@Database(entities = { UserRoom.class,
                       PupilRoom.class,
                       ObservationRoom.class,
                       ImageMediaRoom.class,
                       VideoMediaRoom.class },
          version = 1,
          exportSchema = false)
@TypeConverters({ Converters.class })
public abstract class E2PFamilyDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "e2p_family_database.db";
    // volatile makes a fully built instance visible to other threads once assigned, which the
    // double-checked lock in getDatabase relies on.
    private static volatile E2PFamilyDatabase INSTANCE = null;

    public abstract UserStore userStore();
    public abstract PupilStore pupilStore();
    public abstract ObservationStore observationStore();
    public abstract ImageMediaStore imageMediaStore();
    public abstract VideoMediaStore videoMediaStore();

    /**
     * Gets the default database.
     * @param context the app context.
     * @return the {@link E2PFamilyDatabase} instance.
     */
    public static E2PFamilyDatabase getDatabase(final Context context) {
        // The outer check skips locking once the instance exists; the inner one, under the class
        // lock, stops two threads that both saw null from building two instances.
        if (INSTANCE == null) {
            synchronized (E2PFamilyDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the shared instance does not hold on to
                    // an activity or other short-lived context passed in.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), E2PFamilyDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Constructs a new database for testing.
     * @param context the app context.
     * @param isInMemory saves the database in memory if true.
     * @return the built {@link E2PFamilyDatabase}.
     */
    public static E2PFamilyDatabase getTestDatabase(final Context context, boolean isInMemory) {
        // Each call returns a new database; a file-backed test instance opens the same file name
        // as getDatabase.
        final RoomDatabase.Builder<E2PFamilyDatabase> builder = (isInMemory)
            ? Room.inMemoryDatabaseBuilder(context.getApplicationContext(), E2PFamilyDatabase.class)
            : Room.databaseBuilder(context.getApplicationContext(), E2PFamilyDatabase.class, DATABASE_NAME);
        return builder.build();
    }
}
