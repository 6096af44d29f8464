/*
 * Reads and writes Data rows through the RoomDatabase it is given. Inserts and updates go through
 * adapters whose bind methods copy a Data object's fields into statement slots. Deletes reuse
 * shared prepared statements, acquired before the transaction and released afterwards. Queries
 * build a pooled RoomSQLiteQuery, run it with DBUtil.query, and either map every row back to a
 * Data object, turning the stored text back into a float list, or read one aggregate value. Every
 * method first asserts that no suspending transaction is active, because these calls block the
 * thread.
 */
package com.garvimex.ble_sensor.persistence;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvimex.ble_sensor.model.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of DataDao over the DataObtained table. Each write runs inside its own
 * transaction; valuesList is stored as text through DataConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataDao_Impl implements DataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Data> __insertionAdapterOfData;

  // One converter instance is shared by the insert and update binders and by every query that
  // rebuilds valuesList.
  private final DataConverter __dataConverter = new DataConverter();

  private final EntityDeletionOrUpdateAdapter<Data> __updateAdapterOfData;

  // Each SharedSQLiteStatement compiles its SQL once and lends the statement out through acquire
  // and release; every use must release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDataByObjectId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDataByPreset;

  public DataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfData = new EntityInsertionAdapter<Data>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row with an existing id is replaced. nullif turns an id of 0
        // into NULL so SQLite assigns the next AUTOINCREMENT id: a Data with id 0 becomes a new
        // row, while one with id 17 overwrites row 17.
        return "INSERT OR REPLACE INTO `DataObtained` (`object_id`,`valuesList`,`time_x`,`sensorType`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Data value) {
        // Slots 1 to 5 follow the column order in the INSERT, with the id last so that it feeds
        // nullif.
        stmt.bindLong(1, value.getObjectId());
        final String _tmp;
        _tmp = __dataConverter.fromArrayListOfFloats(value.getValuesList());
        // A null result from the converter is stored as SQL NULL, which valuesList allows.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getTime());
        stmt.bindLong(4, value.getSensorType());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__updateAdapterOfData = new EntityDeletionOrUpdateAdapter<Data>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes only this statement on a constraint conflict. If no row has the given
        // id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `DataObtained` SET `object_id` = ?,`valuesList` = ?,`time_x` = ?,`sensorType` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Data value) {
        stmt.bindLong(1, value.getObjectId());
        final String _tmp;
        _tmp = __dataConverter.fromArrayListOfFloats(value.getValuesList());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getTime());
        stmt.bindLong(4, value.getSensorType());
        stmt.bindLong(5, value.getId());
        // The id is bound twice, once for SET and once for WHERE. Both come from the same getter,
        // so an update never moves a row to another id.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteDataByObjectId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataObtained WHERE object_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataObtained";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDataByPreset = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // BETWEEN includes both ends. With 100 and 200, rows at 100 and at 200 are deleted too; if
        // start is greater than end, nothing matches.
        final String _query = "DELETE FROM DataObtained WHERE time_x BETWEEN ? AND ?";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final Data data) {
    // Throws if the calling thread is inside a suspending transaction, which these blocking calls
    // cannot take part in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfData.insert(data);
      // Only reached if the insert did not throw. Otherwise endTransaction rolls back, so a failed
      // insert leaves no partial row.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Data> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so either every row lands or none does.
      __insertionAdapterOfData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateData(final Data data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows that handle returns is discarded, so a missing row goes
      // unnoticed.
      __updateAdapterOfData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDataByObjectId(final long objectId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the try, and released in finally only after
    // endTransaction, so it returns to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataByObjectId.acquire();
    int _argIndex = 1;
    // Arguments are bound on every call because the shared statement may still hold values from
    // its last use.
    _stmt.bindLong(_argIndex, objectId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDataByObjectId.release(_stmt);
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      // This has no WHERE clause, so every row in the table is deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public void deleteDataByPreset(final long startTime, final long endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataByPreset.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDataByPreset.release(_stmt);
    }
  }

  @Override
  public long getMaxData() {
    // An aggregate always yields one row. On an empty table MAX is NULL, and Cursor.getLong
    // returns 0 for NULL, so the result is 0 there as well.
    final String _sql = "SELECT MAX(time_x) AS maxTime FROM DataObtained";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // This branch only runs if the cursor has no row at all, which an aggregate query does not
        // produce.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getMinData() {
    // Same pattern as getMaxData; an empty table also gives 0, which cannot be told apart from a
    // real time of 0.
    final String _sql = "SELECT MIN(time_x) AS minTime FROM DataObtained";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Data> getDataByObjectId(final long objectId) {
    final String _sql = "SELECT * FROM DataObtained WHERE object_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, and a missing one throws before any row is read.
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
      final int _cursorIndexOfValuesList = CursorUtil.getColumnIndexOrThrow(_cursor, "valuesList");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_x");
      final int _cursorIndexOfSensorType = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is presized to the row count; when nothing matches it stays empty and is not
      // null.
      final List<Data> _result = new ArrayList<Data>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Data _item;
        final long _tmpObjectId;
        _tmpObjectId = _cursor.getLong(_cursorIndexOfObjectId);
        final ArrayList<Float> _tmpValuesList;
        final String _tmp;
        // The NULL check comes before getString so the converter receives a real null instead of
        // whatever the cursor returns for NULL.
        if (_cursor.isNull(_cursorIndexOfValuesList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfValuesList);
        }
        _tmpValuesList = __dataConverter.toArrayListOfFloats(_tmp);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final byte _tmpSensorType;
        // The column is read as a short and narrowed to a byte, so stored values outside -128..127
        // wrap around, for example 200 becomes -56.
        _tmpSensorType = (byte) _cursor.getShort(_cursorIndexOfSensorType);
        _item = new Data(_tmpObjectId,_tmpValuesList,_tmpTime,_tmpSensorType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The constructor does not take the id, so it is set afterwards; without this line every
        // returned Data would carry the default id.
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Data> getData(final long objectId, final long time) {
    // Matches one exact timestamp, so the list usually holds one row but can hold more if several
    // rows share the time.
    final String _sql = "SELECT * FROM DataObtained WHERE object_id = ? AND time_x = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
      final int _cursorIndexOfValuesList = CursorUtil.getColumnIndexOrThrow(_cursor, "valuesList");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_x");
      final int _cursorIndexOfSensorType = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<Data> _result = new ArrayList<Data>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Data _item;
        final long _tmpObjectId;
        _tmpObjectId = _cursor.getLong(_cursorIndexOfObjectId);
        final ArrayList<Float> _tmpValuesList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfValuesList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfValuesList);
        }
        _tmpValuesList = __dataConverter.toArrayListOfFloats(_tmp);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final byte _tmpSensorType;
        _tmpSensorType = (byte) _cursor.getShort(_cursorIndexOfSensorType);
        _item = new Data(_tmpObjectId,_tmpValuesList,_tmpTime,_tmpSensorType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Data> getDataByPreset(final long objectId, final long startTime, final long endTime) {
    // Inclusive at both ends, as in deleteDataByPreset, and filtered to one object as well.
    final String _sql = "SELECT * FROM DataObtained WHERE object_id = ? AND time_x BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
      final int _cursorIndexOfValuesList = CursorUtil.getColumnIndexOrThrow(_cursor, "valuesList");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_x");
      final int _cursorIndexOfSensorType = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<Data> _result = new ArrayList<Data>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Data _item;
        final long _tmpObjectId;
        _tmpObjectId = _cursor.getLong(_cursorIndexOfObjectId);
        final ArrayList<Float> _tmpValuesList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfValuesList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfValuesList);
        }
        _tmpValuesList = __dataConverter.toArrayListOfFloats(_tmp);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final byte _tmpSensorType;
        _tmpSensorType = (byte) _cursor.getShort(_cursorIndexOfSensorType);
        _item = new Data(_tmpObjectId,_tmpValuesList,_tmpTime,_tmpSensorType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getMaxBetween(final long startTime, final long endTime) {
    // This range is not filtered by object, so it returns the latest time across all devices; if
    // no rows fall in the range, it returns 0.
    final String _sql = "SELECT MAX(time_x) AS maxTime FROM DataObtained WHERE time_x BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getMinBetween(final long startTime, final long endTime) {
    // Same as getMaxBetween but with MIN. The value is read by position 0, so the column alias has
    // no effect on the result.
    final String _sql = "SELECT MIN(time_x) AS maxTime FROM DataObtained WHERE time_x BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getObjList(final long startTime, final long endTime) {
    // DISTINCT returns each object id once, no matter how many rows it has in the range.
    final String _sql = "SELECT DISTINCT object_id FROM DataObtained WHERE time_x BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // The null branch keeps the list element type as a boxed Long, so a NULL becomes a null
        // entry instead of 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // An empty list tells AppDataBase_Impl that this DAO needs no converters supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
