/*
 * Stores and reads FileHig rows through Room for FileDao callers, mapping the entity's start time
 * to the table's id column. The constructor builds an insert adapter and a shared delete statement
 * once. Each write method runs its statement inside a transaction on the same database, while each
 * read compiles a pooled query and maps cursor rows back into FileHig objects. Every DAO method
 * first asserts it is not inside a suspending transaction.
 */
package com.garvimex.ble_sensor.persistence;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvimex.ble_sensor.model.FileHig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of FileDao over the FileHig table, whose id column holds the start time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDao_Impl implements FileDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileHig> __insertionAdapterOfFileHig;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFile;

  public FileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileHig = new EntityInsertionAdapter<FileHig>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a key such as the same id is replaced instead
        // of the insert failing.
        return "INSERT OR REPLACE INTO `FileHig` (`name`,`id`,`endTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileHig value) {
        // Name is the only nullable column, so it gets a null check; start and end time are
        // primitives bound directly.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getStartTime());
        stmt.bindLong(3, value.getEndTime());
      }
    };
    this.__preparedStmtOfDeleteFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison removes every file started at or before the argument, not one row:
        // deleteFile(1000) removes rows with id 500 and 1000 but keeps 1500.
        final String _query = "DELETE FROM FileHig WHERE id <= ?";
        return _query;
      }
    };
  }

  @Override
  public void insertFile(final FileHig file) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileHig.insert(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFile(final long startTime) {
    __db.assertNotSuspendingTransaction();
    // The statement is shared across calls, so it is released in finally to let later calls
    // acquire it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFile.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFile.release(_stmt);
    }
  }

  @Override
  public List<FileHig> getAllFiles() {
    final String _sql = "SELECT * FROM FileHig";
    // Zero bind arguments because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor and the pooled query are both closed or released in finally, even if mapping
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // The entity's start time is read back from the id column.
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      // The list is presized to the row count; an empty table yields an empty list, not null.
      final List<FileHig> _result = new ArrayList<FileHig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileHig _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item = new FileHig(_tmpName,_tmpStartTime,_tmpEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileHig getLastFile() {
    // Sorting by id descending puts the latest start time first, so this returns the most recently
    // started file.
    final String _sql = "SELECT * FROM FileHig ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final FileHig _result;
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result = new FileHig(_tmpName,_tmpStartTime,_tmpEndTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because all columns are strings or longs.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
