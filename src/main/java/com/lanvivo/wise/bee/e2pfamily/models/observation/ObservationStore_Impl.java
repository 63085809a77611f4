/*
 * Implements ObservationStore over a RoomDatabase with directly bound SQL. The constructor
 * prepares two adapters once, one for inserts and one for deletes. Each query method acquires a
 * pooled RoomSQLiteQuery, binds its arguments, runs it and maps each cursor row into an
 * ObservationRoom. Only the five table columns are mapped, so returned entities carry empty child
 * lists. Writes run inside a transaction, and every query closes its cursor and releases its
 * statement in a finally block.
 */
package com.lanvivo.wise.bee.e2pfamily.models.observation;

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
public final class ObservationStore_Impl implements ObservationStore {
  private final RoomDatabase __db;

  // Built once and reused for every insert. Its statement binds the five columns in the same order
  // as the column list.
  private final EntityInsertionAdapter<ObservationRoom> __insertionAdapterOfObservationRoom;

  private final EntityDeletionOrUpdateAdapter<ObservationRoom> __deletionAdapterOfObservationRoom;

  public ObservationStore_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfObservationRoom = new EntityInsertionAdapter<ObservationRoom>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert with an existing local_id replaces that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `observations` (`local_id`,`created_at`,`updated_at`,`username`,`comment`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObservationRoom value) {
        // Placeholders are numbered from 1 and follow the column order in createQuery. Any null
        // field is bound as SQL NULL.
        if (value.localId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.localId);
        }
        // Each date passes through Converters to a Long. A null Long is stored as NULL; any other
        // value is stored as a long.
        final Long _tmp = Converters.dateToTimestamp(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(value.updatedAt);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.username == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.username);
        }
        if (value.comment == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.comment);
        }
      }
    };
    // The delete matches only on local_id, so the entity's other fields play no part. An entity
    // with no matching row deletes nothing.
    this.__deletionAdapterOfObservationRoom = new EntityDeletionOrUpdateAdapter<ObservationRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `observations` WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObservationRoom value) {
        if (value.localId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.localId);
        }
      }
    };
  }

  // All given entities are written in one transaction. If any insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so none of
  // the entities are kept.
  @Override
  public void insert(ObservationRoom... observations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfObservationRoom.insert(observations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the delete once for each entity inside the single transaction, so either
  // all of the deletes are kept or none are. The count of affected rows is ignored.
  @Override
  public void delete(ObservationRoom... observations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfObservationRoom.handleMultiple(observations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ObservationRoom> getAll() {
    final String _sql = "SELECT * FROM observations";
    // This query has no bind arguments. The statement comes from Room's pool and must be released,
    // which the finally block does even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks a column.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      // The list is presized to the cursor's row count, so it does not have to grow while rows are
      // added.
      final List<ObservationRoom> _result = new ArrayList<ObservationRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ObservationRoom _item;
        final String _tmpLocalId;
        _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        final Date _tmpCreatedAt;
        final Long _tmp;
        // The NULL check runs before getLong, so a NULL timestamp reaches Converters as null
        // rather than as a number.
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
        // After the constructor, username and comment are assigned, overwriting the empty-string
        // defaults. They become null if the columns hold NULL.
        _item = new ObservationRoom(_tmpLocalId,_tmpCreatedAt,_tmpUpdatedAt);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.username = _tmpUsername;
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.comment = _tmpComment;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ObservationRoom findByLocalId(String id, String username) {
    // The two placeholders are bound in order: 1 to id, 2 to username. A null argument binds NULL,
    // and because NULL = NULL is not true in SQL, such a call finds no row and returns null.
    final String _sql = "SELECT * FROM observations WHERE local_id = ? AND username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final ObservationRoom _result;
      // Only the first row is read. local_id is the primary key, so at most one row can match;
      // with no row the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpLocalId;
        _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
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
        _result = new ObservationRoom(_tmpLocalId,_tmpCreatedAt,_tmpUpdatedAt);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.username = _tmpUsername;
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _result.comment = _tmpComment;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ObservationRoom> findBy(String username) {
    // A null username binds NULL and matches no rows, so the result is an empty list.
    final String _sql = "SELECT * FROM observations WHERE username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final List<ObservationRoom> _result = new ArrayList<ObservationRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ObservationRoom _item;
        final String _tmpLocalId;
        _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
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
        _item = new ObservationRoom(_tmpLocalId,_tmpCreatedAt,_tmpUpdatedAt);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.username = _tmpUsername;
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.comment = _tmpComment;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count(String username) {
    // COUNT(*) always returns exactly one row, so a user with no observations gets 0 from the
    // count itself; the else branch below is only a fallback.
    final String _sql = "SELECT COUNT(*) FROM observations WHERE username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column in the result, and it holds the count.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
