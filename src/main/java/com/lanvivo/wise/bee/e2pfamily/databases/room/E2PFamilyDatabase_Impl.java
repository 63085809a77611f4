/*
 * Builds and opens the app's SQLite database through Room. createOpenHelper supplies the version 1
 * schema and the hooks Room calls while creating, opening or migrating the database.
 * createInvalidationTracker names the tables whose changes are observed, and each store getter
 * lazily makes one store bound to this database. The five table names appear in createAllTables,
 * dropAllTables, createInvalidationTracker and clearAllTables, so a table added or renamed must
 * change in all four.
 */
package com.lanvivo.wise.bee.e2pfamily.databases.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMediaStore;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMediaStore_Impl;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMediaStore;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMediaStore_Impl;
import com.lanvivo.wise.bee.e2pfamily.models.observation.ObservationStore;
import com.lanvivo.wise.bee.e2pfamily.models.observation.ObservationStore_Impl;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilStore;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilStore_Impl;
import com.lanvivo.wise.bee.e2pfamily.models.user.UserStore;
import com.lanvivo.wise.bee.e2pfamily.models.user.UserStore_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room's implementation of {@link E2PFamilyDatabase}, in the form room-compiler 2.3.0 generates,
 * written by hand next to the committed *Store_Impl classes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class E2PFamilyDatabase_Impl extends E2PFamilyDatabase {
  // Written into room_master_table when the tables are created, and passed to RoomOpenHelper as
  // the expected identity, which it compares with the stored value when the database opens.
  // Changing it makes an existing database's stored value differ from the expected one.
  private static final String IDENTITY_HASH = "e2pfamily-database-schema-1";

  // Each store is made lazily by its getter with double-checked locking. volatile makes a store
  // assigned inside the lock visible, fully built, to threads that read it without the lock.
  private volatile UserStore _userStore;

  private volatile PupilStore _pupilStore;

  private volatile ObservationStore _observationStore;

  private volatile ImageMediaStore _imageMediaStore;

  private volatile VideoMediaStore _videoMediaStore;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version; the identity hash is given twice, as the expected value and the
    // legacy value.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`created_at` INTEGER, `updated_at` INTEGER, `username` TEXT NOT NULL, `password` TEXT, `base_url` TEXT, `api_key` TEXT, `school_id` INTEGER, `school_s3_folder_id` TEXT, `image_s3_bucket` TEXT, `video_s3_bucket` TEXT, PRIMARY KEY(`username`))");
        // A pupil row's key spans four columns, so one pupil id can be stored once per user and
        // per observation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pupils` (`local_id` TEXT NOT NULL, `id` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `username` TEXT NOT NULL, `forename` TEXT NOT NULL, `surname` TEXT NOT NULL, `othername` TEXT NOT NULL, `full_initials` TEXT NOT NULL, `amazon_s3_folder_id` TEXT NOT NULL, `profile_image_url` TEXT NOT NULL, `gender` INTEGER NOT NULL, `local_observation_id` TEXT NOT NULL, PRIMARY KEY(`local_id`, `id`, `username`, `local_observation_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `observations` (`local_id` TEXT NOT NULL, `created_at` INTEGER, `updated_at` INTEGER, `username` TEXT, `comment` TEXT, PRIMARY KEY(`local_id`))");
        // Image and video rows are keyed by their own id together with their observation's id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image_media` (`local_id` TEXT NOT NULL, `local_observation_id` TEXT NOT NULL, `created_at` INTEGER, `updated_at` INTEGER, `uri_string` TEXT, `s3_file_name` TEXT, PRIMARY KEY(`local_id`, `local_observation_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_media` (`local_id` TEXT NOT NULL, `local_observation_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `uri_string` TEXT, `duration` REAL, `size` REAL, `s3_file_name` TEXT, PRIMARY KEY(`local_id`, `local_observation_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at this id, holding the current identity hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      // Runs on a destructive migration. room_master_table is left in place, and each registered
      // callback is told after the drops.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `pupils`");
        _db.execSQL("DROP TABLE IF EXISTS `observations`");
        _db.execSQL("DROP TABLE IF EXISTS `image_media`");
        _db.execSQL("DROP TABLE IF EXISTS `video_media`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts and before the callbacks run, so both see the
        // opened connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Version 1 has no migrations: the tables are always the ones createAllTables made.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the Room builder's configuration, and the factory chosen there
    // makes the actual open helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no full-text-search shadow tables and no database
    // views to track.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "users","pupils","observations","image_media","video_media");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes share one transaction, so a failure leaves every table as it was.
      // endTransaction in finally rolls back unless setTransactionSuccessful was reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `pupils`");
      _db.execSQL("DELETE FROM `observations`");
      _db.execSQL("DELETE FROM `image_media`");
      _db.execSQL("DELETE FROM `video_media`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the log back into the database file before VACUUM compacts
      // it. VACUUM is skipped inside an outer transaction, where SQLite does not allow it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserStore userStore() {
    // The unlocked read avoids synchronizing once the store exists, and the second check inside
    // the lock stops two threads from both making a store. The other four getters follow the same
    // pattern.
    if (_userStore != null) {
      return _userStore;
    } else {
      synchronized(this) {
        if(_userStore == null) {
          _userStore = new UserStore_Impl(this);
        }
        return _userStore;
      }
    }
  }

  @Override
  public PupilStore pupilStore() {
    if (_pupilStore != null) {
      return _pupilStore;
    } else {
      synchronized(this) {
        if(_pupilStore == null) {
          _pupilStore = new PupilStore_Impl(this);
        }
        return _pupilStore;
      }
    }
  }

  @Override
  public ObservationStore observationStore() {
    if (_observationStore != null) {
      return _observationStore;
    } else {
      synchronized(this) {
        if(_observationStore == null) {
          _observationStore = new ObservationStore_Impl(this);
        }
        return _observationStore;
      }
    }
  }

  @Override
  public ImageMediaStore imageMediaStore() {
    if (_imageMediaStore != null) {
      return _imageMediaStore;
    } else {
      synchronized(this) {
        if(_imageMediaStore == null) {
          _imageMediaStore = new ImageMediaStore_Impl(this);
        }
        return _imageMediaStore;
      }
    }
  }

  @Override
  public VideoMediaStore videoMediaStore() {
    if (_videoMediaStore != null) {
      return _videoMediaStore;
    } else {
      synchronized(this) {
        if(_videoMediaStore == null) {
          _videoMediaStore = new VideoMediaStore_Impl(this);
        }
        return _videoMediaStore;
      }
    }
  }
}
