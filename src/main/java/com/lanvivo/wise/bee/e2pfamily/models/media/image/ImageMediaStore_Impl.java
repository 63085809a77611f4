/*
 * Carries out each operation of ImageMediaStore against the Room database with explicit SQL.
 * Writes go through two adapters built once in the constructor, one binding all six columns for
 * INSERT OR REPLACE and one binding the two key columns for DELETE, and each write call runs
 * inside its own transaction. Reads acquire a pooled query, bind their arguments, walk the cursor
 * and build ImageMediaRoom objects column by column, turning stored timestamps back into dates
 * through Converters. The cursor is closed and the query released even when reading fails.
 */
package com.lanvivo.wise.bee.e2pfamily.models.media.image;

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

public final class ImageMediaStore_Impl implements ImageMediaStore {
  /**
   * Database handle used by every method, both for write transactions and for read queries.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by every insert call; it binds each entity into the same INSERT OR
   * REPLACE statement.
   */
  private final EntityInsertionAdapter<ImageMediaRoom> __insertionAdapterOfImageMediaRoom;

  private final EntityDeletionOrUpdateAdapter<ImageMediaRoom> __deletionAdapterOfImageMediaRoom;

  public ImageMediaStore_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageMediaRoom = new EntityInsertionAdapter<ImageMediaRoom>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 6 used in bind below, so adding or
        // moving a column means changing both together.
        return "INSERT OR REPLACE INTO `image_media` (`local_id`,`local_observation_id`,`created_at`,`updated_at`,`uri_string`,`s3_file_name`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageMediaRoom value) {
        // A Java null is bound as SQL NULL rather than passed to bindString; the key fields are
        // marked @NonNull, so callers are expected to set them.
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
        // Dates are stored as the Long that Converters.dateToTimestamp returns, and a null result
        // is stored as NULL.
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
        if (value.s3FileName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.s3FileName);
        }
      }
    };
    this.__deletionAdapterOfImageMediaRoom = new EntityDeletionOrUpdateAdapter<ImageMediaRoom>(__db) {
      @Override
      public String createQuery() {
        // Only the two key columns pick the row, so a delete removes it whatever the other fields
        // of the passed object hold.
        return "DELETE FROM `image_media` WHERE `local_id` = ? AND `local_observation_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageMediaRoom value) {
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
  public void insert(ImageMediaRoom... image) {
    // Throws if the caller is inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows of one call share the transaction: if the second of two rows fails, the exception
      // skips setTransactionSuccessful, endTransaction in the finally block rolls back, and the
      // first row is not kept either.
      __insertionAdapterOfImageMediaRoom.insert(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ImageMediaRoom... image) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the key-based DELETE once for each passed row; a row with no match deletes nothing
      // and is not an error.
      __deletionAdapterOfImageMediaRoom.handleMultiple(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ImageMediaRoom> getAll() {
    final String _sql = "SELECT * FROM image_media";
    // Takes a statement from Room's pool sized for zero arguments; it has to be released in the
    // finally block below so the pool gets it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so the column order of SELECT
      // * does not matter; a missing column throws here before any row is read.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfLocalObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_observation_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfUriString = CursorUtil.getColumnIndexOrThrow(_cursor, "uri_string");
      final int _cursorIndexOfS3FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "s3_file_name");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<ImageMediaRoom> _result = new ArrayList<ImageMediaRoom>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ImageMediaRoom _item;
        final String _tmpLocalId;
        _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        final String _tmpLocalObservationId;
        _tmpLocalObservationId = _cursor.getString(_cursorIndexOfLocalObservationId);
        final Date _tmpCreatedAt;
        final Long _tmp;
        // getLong returns a primitive and cannot express NULL, so the null check comes first and
        // hands Converters a null Long instead.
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
        // The four-argument constructor keeps the stored timestamps instead of stamping new dates;
        // the URI and S3 name are set after it and come back null where the column is NULL.
        _item = new ImageMediaRoom(_tmpLocalId,_tmpLocalObservationId,_tmpCreatedAt,_tmpUpdatedAt);
        _item.uriString = _cursor.getString(_cursorIndexOfUriString);
        _item.s3FileName = _cursor.getString(_cursorIndexOfS3FileName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on error alike, so neither the cursor nor the pooled statement is left
      // open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the single row matching both ids, or null when none does.
   */
  @Override
  public ImageMediaRoom findBy(String localId, String localObservationId) {
    final String _sql = "SELECT * FROM image_media WHERE local_id = ? AND local_observation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind indexes start at 1 and follow the order of the ? marks; a null id binds NULL, and since
    // local_id = NULL is never true in SQL, such a call finds nothing and returns null.
    int _argIndex = 1;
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
      final int _cursorIndexOfS3FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "s3_file_name");
      final ImageMediaRoom _result;
      // The composite key allows at most one match, so reading only the first row loses nothing.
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
        _result = new ImageMediaRoom(_tmpLocalId,_tmpLocalObservationId,_tmpCreatedAt,_tmpUpdatedAt);
        _result.uriString = _cursor.getString(_cursorIndexOfUriString);
        _result.s3FileName = _cursor.getString(_cursorIndexOfS3FileName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every image of one observation; no match gives an empty list, and a null argument
   * matches nothing for the same SQL reason as above.
   */
  @Override
  public List<ImageMediaRoom> findBy(String localObservationId) {
    final String _sql = "SELECT * FROM image_media WHERE local_observation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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
      final int _cursorIndexOfS3FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "s3_file_name");
      final List<ImageMediaRoom> _result = new ArrayList<ImageMediaRoom>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ImageMediaRoom _item;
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
        _item = new ImageMediaRoom(_tmpLocalId,_tmpLocalObservationId,_tmpCreatedAt,_tmpUpdatedAt);
        _item.uriString = _cursor.getString(_cursorIndexOfUriString);
        _item.s3FileName = _cursor.getString(_cursorIndexOfS3FileName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
