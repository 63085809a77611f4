/*
 * Implements UserStore on a Room database through the users table. Writes go through two adapters
 * built once in the constructor: one binds ten columns into an INSERT OR REPLACE, the other binds
 * the username into a DELETE, and each write method runs its adapter inside a transaction. Reads
 * take a pooled query, map each cursor row column by column into a UserRoom, and turn timestamps
 * back into Date through Converters. The pupils list of UserRoom is not stored in this table.
 */
package com.lanvivo.wise.bee.e2pfamily.models.user;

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
public final class UserStore_Impl implements UserStore {
  // Every statement, transaction and query in this class runs against this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserRoom> __insertionAdapterOfUserRoom;

  // Deletes by username only; the other fields of the passed object are ignored.
  private final EntityDeletionOrUpdateAdapter<UserRoom> __deletionAdapterOfUserRoom;

  public UserStore_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserRoom = new EntityInsertionAdapter<UserRoom>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder numbers bind uses: 1 is created_at, 3 is
        // username, 10 is video_s3_bucket, so adding a column means changing both. OR REPLACE
        // makes a row that clashes on a unique key overwrite the stored row instead of failing.
        return "INSERT OR REPLACE INTO `users` (`created_at`,`updated_at`,`username`,`password`,`base_url`,`api_key`,`school_id`,`school_s3_folder_id`,`image_s3_bucket`,`video_s3_bucket`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the ten placeholders for one entity, checking each nullable value first so that a
      // null field is stored as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserRoom value) {
        final Long _tmp;
        // Dates pass through Converters.dateToTimestamp, and a null result is stored as NULL.
        _tmp = Converters.dateToTimestamp(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.updatedAt);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        if (value.username == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.username);
        }
        if (value.password == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.password);
        }
        if (value.baseUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.baseUrl);
        }
        if (value.apiKey == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.apiKey);
        }
        // schoolId is bound as a long; on a new object it holds Integer.MIN_VALUE, which is stored
        // as that number, not as NULL.
        if (value.schoolId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.schoolId);
        }
        if (value.schoolS3FolderId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.schoolS3FolderId);
        }
        if (value.imageS3Bucket == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.imageS3Bucket);
        }
        if (value.videoS3Bucket == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.videoS3Bucket);
        }
      }
    };
    this.__deletionAdapterOfUserRoom = new EntityDeletionOrUpdateAdapter<UserRoom>(__db) {
      @Override
      public String createQuery() {
        // Matches on username alone, so every row with that username is removed.
        return "DELETE FROM `users` WHERE `username` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRoom value) {
        // A null username binds NULL, and since = never matches NULL in SQL, nothing is deleted.
        if (value.username == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.username);
        }
      }
    };
  }

  @Override
  public void insert(UserRoom... user) {
    // Checks that the call is not made inside a suspending Room transaction, then opens one
    // transaction for all the given entities.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the INSERT once per entity in the array; an empty array writes nothing.
      __insertionAdapterOfUserRoom.insert(user);
      // Reached only after every row is written; if any insert throws, this is skipped and
      // endTransaction rolls back the whole batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UserRoom... user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per entity within one transaction, so a failure undoes the earlier
      // deletions of the same call.
      __deletionAdapterOfUserRoom.handleMultiple(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserRoom> getAll() {
    final String _sql = "SELECT * FROM users";
    // Takes a query object with zero arguments from Room's pool; the finally block releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once before the loop; a missing column throws here,
      // before any row is read.
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "base_url");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "api_key");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfSchoolS3FolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_s3_folder_id");
      final int _cursorIndexOfImageS3Bucket = CursorUtil.getColumnIndexOrThrow(_cursor, "image_s3_bucket");
      final int _cursorIndexOfVideoS3Bucket = CursorUtil.getColumnIndexOrThrow(_cursor, "video_s3_bucket");
      // Sized to the row count; with no rows the loop never runs and an empty list is returned,
      // not null.
      final List<UserRoom> _result = new ArrayList<UserRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserRoom _item;
        final Date _tmpCreatedAt;
        final Long _tmp;
        // A NULL column becomes a null Long before Converters.fromTimestamp, because getLong
        // returns a primitive and cannot give null.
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
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        // Uses the three-argument constructor so the stored dates are kept instead of being
        // replaced by the current time.
        _item = new UserRoom(_tmpUsername,_tmpCreatedAt,_tmpUpdatedAt);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.password = _tmpPassword;
        final String _tmpBaseUrl;
        _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        _item.baseUrl = _tmpBaseUrl;
        final String _tmpApiKey;
        _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
        _item.apiKey = _tmpApiKey;
        // A NULL school_id gives null rather than the Integer.MIN_VALUE default; otherwise the
        // stored value is read back as an int.
        if (_cursor.isNull(_cursorIndexOfSchoolId)) {
          _item.schoolId = null;
        } else {
          _item.schoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        }
        final String _tmpSchoolS3FolderId;
        _tmpSchoolS3FolderId = _cursor.getString(_cursorIndexOfSchoolS3FolderId);
        _item.schoolS3FolderId = _tmpSchoolS3FolderId;
        final String _tmpImageS3Bucket;
        _tmpImageS3Bucket = _cursor.getString(_cursorIndexOfImageS3Bucket);
        _item.imageS3Bucket = _tmpImageS3Bucket;
        final String _tmpVideoS3Bucket;
        _tmpVideoS3Bucket = _cursor.getString(_cursorIndexOfVideoS3Bucket);
        _item.videoS3Bucket = _tmpVideoS3Bucket;
        // pupils is never set, so every returned object keeps its empty default list.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool whether mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserRoom findBy(String username) {
    final String _sql = "SELECT * FROM users WHERE username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null username binds NULL; WHERE username = NULL matches no row, so the method then returns
    // null.
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "base_url");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "api_key");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfSchoolS3FolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_s3_folder_id");
      final int _cursorIndexOfImageS3Bucket = CursorUtil.getColumnIndexOrThrow(_cursor, "image_s3_bucket");
      final int _cursorIndexOfVideoS3Bucket = CursorUtil.getColumnIndexOrThrow(_cursor, "video_s3_bucket");
      final UserRoom _result;
      // Reads only the first matching row: further matches are ignored, and with no match the
      // result is null.
      if(_cursor.moveToFirst()) {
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
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        // Uses the same row mapping as getAll, including the null handling for both dates and
        // school_id.
        _result = new UserRoom(_tmpUsername,_tmpCreatedAt,_tmpUpdatedAt);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _result.password = _tmpPassword;
        final String _tmpBaseUrl;
        _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        _result.baseUrl = _tmpBaseUrl;
        final String _tmpApiKey;
        _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
        _result.apiKey = _tmpApiKey;
        if (_cursor.isNull(_cursorIndexOfSchoolId)) {
          _result.schoolId = null;
        } else {
          _result.schoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        }
        final String _tmpSchoolS3FolderId;
        _tmpSchoolS3FolderId = _cursor.getString(_cursorIndexOfSchoolS3FolderId);
        _result.schoolS3FolderId = _tmpSchoolS3FolderId;
        final String _tmpImageS3Bucket;
        _tmpImageS3Bucket = _cursor.getString(_cursorIndexOfImageS3Bucket);
        _result.imageS3Bucket = _tmpImageS3Bucket;
        final String _tmpVideoS3Bucket;
        _tmpVideoS3Bucket = _cursor.getString(_cursorIndexOfVideoS3Bucket);
        _result.videoS3Bucket = _tmpVideoS3Bucket;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query on every exit path.
      _cursor.close();
      _statement.release();
    }
  }
}
