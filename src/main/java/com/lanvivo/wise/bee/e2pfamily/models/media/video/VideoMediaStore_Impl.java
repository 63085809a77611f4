/*
 * Implements VideoMediaStore over a RoomDatabase. Writes use two adapters built in the
 * constructor: one binds all eight columns for INSERT OR REPLACE, the other binds only the two key
 * columns for DELETE, and each write runs inside a transaction. The three reads follow one
 * pattern: bind the arguments to a pooled RoomSQLiteQuery, open a cursor, look up column indexes
 * by name, rebuild VideoMediaRoom objects with dates converted through Converters, then close the
 * cursor and release the statement in finally. NULL text and number columns come back as null
 * rather than as the entity's defaults.
 */
package com.lanvivo.wise.bee.e2pfamily.models.media.video;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivo.wise.bee.e2pfamily.databases.room.Converters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoMediaStore_Impl implements VideoMediaStore {
  // Every method in this class uses this one database for its transactions and queries.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoMediaRoom> __insertionAdapterOfVideoMediaRoom;

  private final EntityDeletionOrUpdateAdapter<VideoMediaRoom> __deletionAdapterOfVideoMediaRoom;

  public VideoMediaStore_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Holds both the statement text and the per-object binding; insert below hands it the whole
    // array at once.
    this.__insertionAdapterOfVideoMediaRoom = new EntityInsertionAdapter<VideoMediaRoom>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind positions 1 to 8 in bind below; reorder one and the
        // other must change with it.
        return "INSERT OR REPLACE INTO `video_media` (`local_id`,`local_observation_id`,`created_at`,`updated_at`,`uri_string`,`duration`,`size`,`s3_file_name`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoMediaRoom value) {
        // A null field is bound as SQL NULL instead of being skipped, which keeps every later
        // position aligned with the column list.
        if (value.localId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.localId);
        }
        if (value.localObservationId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.localObservationId);
        }
        // Dates are stored as the Long that Converters.dateToTimestamp returns; a null result is
        // bound as NULL.
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.updatedAt);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.uriString == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.uriString);
        }
        // duration and size are boxed Doubles that a loaded row may leave null, so they are
        // unboxed only after this check.
        if (value.duration == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.duration);
        }
        if (value.size == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.size);
        }
        if (value.s3FileName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.s3FileName);
        }
      }
    };
    // Deletion needs only the key, so every other field of the passed objects is ignored.
    this.__deletionAdapterOfVideoMediaRoom = new EntityDeletionOrUpdateAdapter<VideoMediaRoom>(__db) {
      @Override
      public String createQuery() {
        // A row is removed only when both key parts match; deleting id A under observation X
        // leaves A under observation Y in place.
        return "DELETE FROM `video_media` WHERE `local_id` = ? AND `local_observation_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoMediaRoom value) {
        if (value.localId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.localId);
        }
        if (value.localObservationId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.localObservationId);
        }
      }
    };
  }

  @Override
  public void insert(VideoMediaRoom... videoMediaRooms) {
    // Checks that the call is not made inside a suspending transaction before opening a blocking
    // one of its own.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole array: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoMediaRoom.insert(videoMediaRooms);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is always closed.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(VideoMediaRoom... videoMediaRooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once for each passed object; an object with no matching row changes
      // nothing.
      __deletionAdapterOfVideoMediaRoom.handleMultiple(videoMediaRooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoMediaRoom> getAll() {
    final String _sql = "SELECT * FROM video_media";
    // The second argument is the number of bind placeholders, which is zero for this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up once by column name, so the loop does not depend on the column
      // order; a missing column throws here before any row is read.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfLocalObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_observation_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfUriString = CursorUtil.getColumnIndexOrThrow(_cursor, "uri_string");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfS3FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "s3_file_name");
      // Sized by the row count; an empty table gives an empty list, never null.
      final List<VideoMediaRoom> _result = new ArrayList<VideoMediaRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoMediaRoom _item;
        final String _tmpLocalId;
        _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        final String _tmpLocalObservationId;
        _tmpLocalObservationId = _cursor.getString(_cursorIndexOfLocalObservationId);
        final Date _tmpCreatedAt;
        final Long _tmp;
        // A NULL date is passed to Converters.fromTimestamp as null instead of being read by
        // getLong as a number.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = Converters.fromTimestamp(_tmp);
        final Date _tmpUpdatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = Converters.fromTimestamp(_tmp_1);
        // The id and dates go through the four-argument constructor; the other columns are
        // assigned afterwards and overwrite the field defaults.
        _item = new VideoMediaRoom(_tmpLocalId,_tmpLocalObservationId,_tmpCreatedAt,_tmpUpdatedAt);
        final String _tmpUriString;
        // getString gives null for a NULL column, so uriString and s3FileName can come back null.
        _tmpUriString = _cursor.getString(_cursorIndexOfUriString);
        _item.uriString = _tmpUriString;
        // A NULL duration or size stays null rather than falling back to 0.0.
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _item.duration = null;
        } else {
          _item.duration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _item.size = null;
        } else {
          _item.size = _cursor.getDouble(_cursorIndexOfSize);
        }
        final String _tmpS3FileName;
        _tmpS3FileName = _cursor.getString(_cursorIndexOfS3FileName);
        _item.s3FileName = _tmpS3FileName;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading throws: the cursor is closed and the query object obtained from
      // acquire is released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VideoMediaRoom findBy(String localId, String localObservationId) {
    final String _sql = "SELECT * FROM video_media WHERE local_id = ? AND local_observation_id = ?";
    // Two placeholders are bound in order, the local id first and then the observation id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and since NULL = NULL is never true in SQL, such a lookup finds
    // no row and returns null.
    if (localId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localId);
    }
    _argIndex = 2;
    if (localObservationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localObservationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfLocalObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_observation_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfUriString = CursorUtil.getColumnIndexOrThrow(_cursor, "uri_string");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfS3FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "s3_file_name");
      final VideoMediaRoom _result;
      // Only the first row is read, which is enough because the full primary key allows at most
      // one match.
      if(_cursor.moveToFirst()) {
        final String _tmpLocalId;
        _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        final String _tmpLocalObservationId;
        _tmpLocalObservationId = _cursor.getString(_cursorIndexOfLocalObservationId);
        final Date _tmpCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = Converters.fromTimestamp(_tmp);
        final Date _tmpUpdatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = Converters.fromTimestamp(_tmp_1);
        // Builds the entity in the same order as getAll: key and dates through the constructor,
        // the other columns assigned afterwards.
        _result = new VideoMediaRoom(_tmpLocalId,_tmpLocalObservationId,_tmpCreatedAt,_tmpUpdatedAt);
        final String _tmpUriString;
        _tmpUriString = _cursor.getString(_cursorIndexOfUriString);
        _result.uriString = _tmpUriString;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _result.duration = null;
        } else {
          _result.duration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _result.size = null;
        } else {
          _result.size = _cursor.getDouble(_cursorIndexOfSize);
        }
        final String _tmpS3FileName;
        _tmpS3FileName = _cursor.getString(_cursorIndexOfS3FileName);
        _result.s3FileName = _tmpS3FileName;
      } else {
        // No match returns null rather than throwing, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoMediaRoom> findBy(String localObservationId) {
    // Returns every video of one observation; passing the empty string finds the videos that have
    // no observation set.
    final String _sql = "SELECT * FROM video_media WHERE local_observation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in the two-key lookup, a null id matches nothing and gives an empty list.
    if (localObservationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localObservationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfLocalObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_observation_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfUriString = CursorUtil.getColumnIndexOrThrow(_cursor, "uri_string");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfS3FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "s3_file_name");
      final List<VideoMediaRoom> _result = new ArrayList<VideoMediaRoom>(_cursor.getCount());
      // Rows are added in cursor order, and because the query has no ORDER BY, SQL guarantees no
      // particular order.
      while(_cursor.moveToNext()) {
        final VideoMediaRoom _item;
        final String _tmpLocalId;
        _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        final String _tmpLocalObservationId;
        _tmpLocalObservationId = _cursor.getString(_cursorIndexOfLocalObservationId);
        final Date _tmpCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = Converters.fromTimestamp(_tmp);
        final Date _tmpUpdatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = Converters.fromTimestamp(_tmp_1);
        _item = new VideoMediaRoom(_tmpLocalId,_tmpLocalObservationId,_tmpCreatedAt,_tmpUpdatedAt);
        final String _tmpUriString;
        _tmpUriString = _cursor.getString(_cursorIndexOfUriString);
        _item.uriString = _tmpUriString;
        // Mirrors getAll: a NULL number stays null instead of taking the 0.0 default.
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _item.duration = null;
        } else {
          _item.duration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _item.size = null;
        } else {
          _item.size = _cursor.getDouble(_cursorIndexOfSize);
        }
        final String _tmpS3FileName;
        _tmpS3FileName = _cursor.getString(_cursorIndexOfS3FileName);
        _item.s3FileName = _tmpS3FileName;
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in the other reads, the cleanup runs on both success and failure.
      _cursor.close();
      _statement.release();
    }
  }
}
