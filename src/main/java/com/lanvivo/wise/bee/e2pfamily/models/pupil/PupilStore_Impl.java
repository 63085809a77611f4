/*
 * Runs the PupilStore operations on SQLite through a RoomDatabase. Two adapters are built once in
 * the constructor. One holds the INSERT OR REPLACE statement and the other the DELETE matched on
 * the key, each with its binding code, and insert and delete wrap them in a transaction. Each read
 * takes a pooled query, binds its arguments in placeholder order and runs it. It turns each cursor
 * row into a PupilRoom with the four-argument constructor, then assigns the other columns. A
 * finally block closes the cursor and releases the query whether the read returns or throws.
 */
package com.lanvivo.wise.bee.e2pfamily.models.pupil;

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
public final class PupilStore_Impl implements PupilStore {
  // Both adapters and every query in this class work through this one database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PupilRoom> __insertionAdapterOfPupilRoom;

  private final EntityDeletionOrUpdateAdapter<PupilRoom> __deletionAdapterOfPupilRoom;

  public PupilStore_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter prepares the statement from createQuery and calls bind once for each row it
    // writes.
    this.__insertionAdapterOfPupilRoom = new EntityInsertionAdapter<PupilRoom>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders, in the same order as the bind indexes below: 1 is local_id, 2 is
        // id, 12 is gender and 13 is local_observation_id.
        return "INSERT OR REPLACE INTO `pupils` (`local_id`,`id`,`created_at`,`updated_at`,`username`,`forename`,`surname`,`othername`,`full_initials`,`amazon_s3_folder_id`,`profile_image_url`,`gender`,`local_observation_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PupilRoom value) {
        // Indexes are one-based. Each object field binds SQL NULL when it is null, and its value
        // otherwise.
        if (value.localId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.localId);
        }
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          // bindLong widens the Integer, so the unknown-id marker Integer.MIN_VALUE is stored as
          // -2147483648.
          stmt.bindLong(2, value.id);
        }
        final Long _tmp;
        // Each Date becomes a Long through Converters.dateToTimestamp, and a null result binds
        // NULL.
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
        if (value.username == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.username);
        }
        if (value.forename == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.forename);
        }
        if (value.surname == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.surname);
        }
        if (value.othername == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.othername);
        }
        if (value.fullInitials == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.fullInitials);
        }
        if (value.amazonS3FolderId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.amazonS3FolderId);
        }
        if (value.profileImageUrl == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.profileImageUrl);
        }
        // gender is a primitive int, so it has no null branch and is bound as a number.
        stmt.bindLong(12, value.gender);
        if (value.localObservationId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.localObservationId);
        }
      }
    };
    // Deletes match on all four key columns, so a PupilRoom whose key differs from the stored row
    // in any one of them deletes nothing.
    this.__deletionAdapterOfPupilRoom = new EntityDeletionOrUpdateAdapter<PupilRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pupils` WHERE `local_id` = ? AND `id` = ? AND `username` = ? AND `local_observation_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PupilRoom value) {
        // Binds only the key fields, in the order of the WHERE clause; the other columns play no
        // part in the match. A null key binds NULL, and since "= NULL" is never true in SQL, that
        // row is left in place.
        if (value.localId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.localId);
        }
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.id);
        }
        if (value.username == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.username);
        }
        if (value.localObservationId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.localObservationId);
        }
      }
    };
  }

  @Override
  public void insert(PupilRoom... pupilRooms) {
    // Fails before any transaction is opened if called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All rows of one call share a transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row already written.
    __db.beginTransaction();
    try {
      // Runs the statement once for each element; an empty array writes nothing but still opens
      // and commits a transaction.
      __insertionAdapterOfPupilRoom.insert(pupilRooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PupilRoom... pupilRooms) {
    __db.assertNotSuspendingTransaction();
    // The same all-or-nothing transaction as insert, so a failing delete undoes the earlier
    // deletes in the call.
    __db.beginTransaction();
    try {
      // Runs the DELETE once for each element; the count of affected rows it returns is ignored.
      __deletionAdapterOfPupilRoom.handleMultiple(pupilRooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PupilRoom> getAll() {
    final String _sql = "SELECT * FROM pupils";
    // Taken from Room's shared query pool with no arguments, and handed back by release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // before any row is read.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfOthername = CursorUtil.getColumnIndexOrThrow(_cursor, "othername");
      final int _cursorIndexOfFullInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "full_initials");
      final int _cursorIndexOfAmazonS3FolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "amazon_s3_folder_id");
      final int _cursorIndexOfProfileImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_image_url");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfLocalObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_observation_id");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<PupilRoom> _result = new ArrayList<PupilRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PupilRoom _item;
        final String _tmpLocalId;
        _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        final Integer _tmpId;
        // Checked with isNull first, so a NULL column becomes a null Integer rather than a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Date _tmpCreatedAt;
        final Long _tmp;
        // Each timestamp is read as a nullable Long and passed to Converters.fromTimestamp, which
        // supplies the Date, including for a NULL column.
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
        // Only the four constructor values go in here. The other nine columns are assigned to the
        // public fields afterwards, replacing their empty-string defaults.
        _item = new PupilRoom(_tmpLocalId,_tmpId,_tmpCreatedAt,_tmpUpdatedAt);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.username = _tmpUsername;
        final String _tmpForename;
        _tmpForename = _cursor.getString(_cursorIndexOfForename);
        _item.forename = _tmpForename;
        final String _tmpSurname;
        _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        _item.surname = _tmpSurname;
        final String _tmpOthername;
        _tmpOthername = _cursor.getString(_cursorIndexOfOthername);
        _item.othername = _tmpOthername;
        final String _tmpFullInitials;
        _tmpFullInitials = _cursor.getString(_cursorIndexOfFullInitials);
        _item.fullInitials = _tmpFullInitials;
        final String _tmpAmazonS3FolderId;
        _tmpAmazonS3FolderId = _cursor.getString(_cursorIndexOfAmazonS3FolderId);
        _item.amazonS3FolderId = _tmpAmazonS3FolderId;
        final String _tmpProfileImageUrl;
        _tmpProfileImageUrl = _cursor.getString(_cursorIndexOfProfileImageUrl);
        _item.profileImageUrl = _tmpProfileImageUrl;
        final int _tmpGender;
        // Read straight into the int field with no null check.
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _item.gender = _tmpGender;
        final String _tmpLocalObservationId;
        _tmpLocalObservationId = _cursor.getString(_cursorIndexOfLocalObservationId);
        _item.localObservationId = _tmpLocalObservationId;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on return and on exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PupilRoom findBy(Integer id, String username, String localObservationId) {
    // local_id is left out of the match, so more than one row can satisfy it.
    final String _sql = "SELECT * FROM pupils WHERE id = ? AND username = ? AND local_observation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null argument binds NULL. Because id = NULL is never true in SQL, such a call finds no row
    // and returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    _argIndex = 3;
    if (localObservationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localObservationId);
    }
    // The same blocking-call check as the write methods, made after binding and before the query
    // runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfOthername = CursorUtil.getColumnIndexOrThrow(_cursor, "othername");
      final int _cursorIndexOfFullInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "full_initials");
      final int _cursorIndexOfAmazonS3FolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "amazon_s3_folder_id");
      final int _cursorIndexOfProfileImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_image_url");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfLocalObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_observation_id");
      final PupilRoom _result;
      // Only the first row the cursor yields is read. Any other matching rows are ignored, and
      // with no match the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpLocalId;
        _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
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
        // Built the same way as in getAll: the four constructor values first, then the other nine
        // columns.
        _result = new PupilRoom(_tmpLocalId,_tmpId,_tmpCreatedAt,_tmpUpdatedAt);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.username = _tmpUsername;
        final String _tmpForename;
        _tmpForename = _cursor.getString(_cursorIndexOfForename);
        _result.forename = _tmpForename;
        final String _tmpSurname;
        _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        _result.surname = _tmpSurname;
        final String _tmpOthername;
        _tmpOthername = _cursor.getString(_cursorIndexOfOthername);
        _result.othername = _tmpOthername;
        final String _tmpFullInitials;
        _tmpFullInitials = _cursor.getString(_cursorIndexOfFullInitials);
        _result.fullInitials = _tmpFullInitials;
        final String _tmpAmazonS3FolderId;
        _tmpAmazonS3FolderId = _cursor.getString(_cursorIndexOfAmazonS3FolderId);
        _result.amazonS3FolderId = _tmpAmazonS3FolderId;
        final String _tmpProfileImageUrl;
        _tmpProfileImageUrl = _cursor.getString(_cursorIndexOfProfileImageUrl);
        _result.profileImageUrl = _tmpProfileImageUrl;
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _result.gender = _tmpGender;
        final String _tmpLocalObservationId;
        _tmpLocalObservationId = _cursor.getString(_cursorIndexOfLocalObservationId);
        _result.localObservationId = _tmpLocalObservationId;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on return and on exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PupilRoom> findBy(String username, String localObservationId) {
    // Returns every row for the username and observation id pair, whatever its id or local_id.
    final String _sql = "SELECT * FROM pupils WHERE username = ? AND local_observation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Bound in placeholder order, username at 1 and localObservationId at 2. A null argument binds
    // NULL and so matches no row.
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfOthername = CursorUtil.getColumnIndexOrThrow(_cursor, "othername");
      final int _cursorIndexOfFullInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "full_initials");
      final int _cursorIndexOfAmazonS3FolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "amazon_s3_folder_id");
      final int _cursorIndexOfProfileImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_image_url");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfLocalObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_observation_id");
      // No matching rows gives an empty list, not null.
      final List<PupilRoom> _result = new ArrayList<PupilRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PupilRoom _item;
        final String _tmpLocalId;
        _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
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
        // Same row building as getAll: the constructor takes local_id, id and both dates, and the
        // rest are assigned below.
        _item = new PupilRoom(_tmpLocalId,_tmpId,_tmpCreatedAt,_tmpUpdatedAt);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.username = _tmpUsername;
        final String _tmpForename;
        _tmpForename = _cursor.getString(_cursorIndexOfForename);
        _item.forename = _tmpForename;
        final String _tmpSurname;
        _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        _item.surname = _tmpSurname;
        final String _tmpOthername;
        _tmpOthername = _cursor.getString(_cursorIndexOfOthername);
        _item.othername = _tmpOthername;
        final String _tmpFullInitials;
        _tmpFullInitials = _cursor.getString(_cursorIndexOfFullInitials);
        _item.fullInitials = _tmpFullInitials;
        final String _tmpAmazonS3FolderId;
        _tmpAmazonS3FolderId = _cursor.getString(_cursorIndexOfAmazonS3FolderId);
        _item.amazonS3FolderId = _tmpAmazonS3FolderId;
        final String _tmpProfileImageUrl;
        _tmpProfileImageUrl = _cursor.getString(_cursorIndexOfProfileImageUrl);
        _item.profileImageUrl = _tmpProfileImageUrl;
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _item.gender = _tmpGender;
        final String _tmpLocalObservationId;
        _tmpLocalObservationId = _cursor.getString(_cursorIndexOfLocalObservationId);
        _item.localObservationId = _tmpLocalObservationId;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query whether the loop finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
