/*
 * Stores, reads and removes BleDevice records in the BleDevice table of a Room database by
 * implementing DeviceDao with fixed SQL statements. The constructor builds four entity adapters
 * and one shared statement, and each adapter pairs an SQL text with a bind method that copies
 * BleDevice getters into numbered placeholders in the same column order. Each write method checks
 * it is not inside a suspending transaction, opens a transaction on the shared RoomDatabase, runs
 * one adapter or statement, and marks the transaction successful only if nothing threw. The three
 * lookup methods and getAllDevices run a SELECT *, resolve every column index by name, and copy
 * each row back through BleDevice setters. Booleans travel as 0 or 1, strings may be NULL, and the
 * battery value is read back as a byte.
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

import com.garvimex.ble_sensor.model.BleDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements DeviceDao on top of one RoomDatabase, with the unchecked and deprecation warnings
 * from the Room helper types suppressed for the whole class. Every write opens and closes its own
 * transaction, so a caller that needs several calls to succeed or fail together must wrap them in
 * an outer transaction on the same database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  // Database shared by every adapter and query below; all transactions are begun and ended on it,
  // and the adapters compile their statements against it.
  private final RoomDatabase __db;

  // Writes a whole BleDevice row with INSERT OR REPLACE; used only by insertDevice.
  private final EntityInsertionAdapter<BleDevice> __insertionAdapterOfBleDevice;

  // Deletes one row chosen by the entity's id; used only by deleteDevice.
  private final EntityDeletionOrUpdateAdapter<BleDevice> __deletionAdapterOfBleDevice;

  // Writes every column with UPDATE OR REPLACE, matching rows by id; used by insertAll for each
  // element of the list.
  private final EntityDeletionOrUpdateAdapter<BleDevice> __updateAdapterOfBleDevice;

  // Writes every column with UPDATE OR ABORT, matching rows by id; used by updateDevice, so a
  // constraint conflict fails the call instead of replacing rows.
  private final EntityDeletionOrUpdateAdapter<BleDevice> __updateAdapterOfBleDevice_1;

  // Reusable compiled form of the delete-everything statement; it must be acquired before use and
  // released afterwards so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDevices;

  // Builds all adapters once against the given database; none of them compiles SQL here, they only
  // hold the query text and the binding logic used when a method runs.
  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter whose bind method maps 25 BleDevice properties onto placeholders 1 to 25,
    // in exactly the column order written in createQuery.
    this.__insertionAdapterOfBleDevice = new EntityInsertionAdapter<BleDevice>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions follow this column list, so adding or reordering a column means
        // changing both this text and every bindXxx index below; nullif(?, 0) makes an id of 0
        // reach the id column as NULL, while any other id such as 7 is written as 7, and OR
        // REPLACE removes any existing row that would violate a uniqueness constraint before
        // inserting.
        return "INSERT OR REPLACE INTO `BleDevice` (`objectName`,`reportName`,`id`,`macAddress`,`deviceName`,`isNvsLoggingActive`,`rssi`,`battery`,`sn`,`time`,`isWriteCheck`,`lastTime`,`isAttached`,`isConnect`,`isNvsMemory`,`isConnectCheck`,`isAdded`,`isMedicalMode`,`pmType`,`leakType`,`listPosition`,`mqttUser`,`mqttPassword`,`cloudSN`,`cloudEnable`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BleDevice value) {
        // Each nullable string goes through bindNull when absent and bindString otherwise, so a
        // missing value is stored as SQL NULL rather than as text; the same pattern repeats for
        // reportName, macAddress, deviceName, sn, mqttUser, mqttPassword and cloudSN.
        if (value.getObjectName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectName());
        }
        if (value.getReportName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReportName());
        }
        // The id is bound as a plain long; the nullif in the SQL text, not this line, decides
        // whether 0 becomes NULL.
        stmt.bindLong(3, value.getId());
        if (value.getMacAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMacAddress());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceName());
        }
        // Booleans are stored as integers: true binds 1 and false binds 0, and the readers below
        // treat any non-zero value as true.
        final int _tmp;
        _tmp = value.isNvsLoggingActive() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getRssi());
        // The battery value is widened to a long when bound, so a byte of -56 is stored as -56 and
        // a byte of 100 as 100.
        stmt.bindLong(8, value.getBattery());
        if (value.getSn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSn());
        }
        // time and lastTime are bound as full long values with no conversion.
        stmt.bindLong(10, value.getTime());
        final int _tmp_1;
        _tmp_1 = value.isWriteCheck() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getLastTime());
        final int _tmp_2;
        _tmp_2 = value.isAttached() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isConnect() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isNvsMemory() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isConnectCheck() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isAdded() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isMedicalMode() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        // pmType, leakType and listPosition are stored as their integer values without any range
        // check.
        stmt.bindLong(19, value.getPmType());
        stmt.bindLong(20, value.getLeakType());
        stmt.bindLong(21, value.getListPosition());
        // MQTT user and password are written as plain column values, with NULL when the getter
        // returns null.
        if (value.getMqttUser() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getMqttUser());
        }
        if (value.getMqttPassword() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getMqttPassword());
        }
        if (value.getCloudSN() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCloudSN());
        }
        // cloudEnable is the last column, so it takes placeholder 25, the final one in the INSERT
        // text.
        final int _tmp_8;
        _tmp_8 = value.getCloudEnable() ? 1 : 0;
        stmt.bindLong(25, _tmp_8);
      }
    };
    // Deletion adapter: only the id of the passed entity matters, every other property is ignored.
    this.__deletionAdapterOfBleDevice = new EntityDeletionOrUpdateAdapter<BleDevice>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so deleting removes at most the rows whose id equals the entity's
        // id and does nothing when there is no such row.
        return "DELETE FROM `BleDevice` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BleDevice value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter with OR REPLACE conflict handling, binding 26 placeholders: 25 SET values and
    // the id again for the WHERE clause.
    this.__updateAdapterOfBleDevice = new EntityDeletionOrUpdateAdapter<BleDevice>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes id, but placeholder 3 and placeholder 26 both take getId(), so an
        // update can never move a row to a different id; for id 5 the statement sets id = 5 WHERE
        // id = 5.
        return "UPDATE OR REPLACE `BleDevice` SET `objectName` = ?,`reportName` = ?,`id` = ?,`macAddress` = ?,`deviceName` = ?,`isNvsLoggingActive` = ?,`rssi` = ?,`battery` = ?,`sn` = ?,`time` = ?,`isWriteCheck` = ?,`lastTime` = ?,`isAttached` = ?,`isConnect` = ?,`isNvsMemory` = ?,`isConnectCheck` = ?,`isAdded` = ?,`isMedicalMode` = ?,`pmType` = ?,`leakType` = ?,`listPosition` = ?,`mqttUser` = ?,`mqttPassword` = ?,`cloudSN` = ?,`cloudEnable` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BleDevice value) {
        if (value.getObjectName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectName());
        }
        if (value.getReportName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReportName());
        }
        // Placeholder 3 sets the id column to its current value; the row to change is chosen by
        // placeholder 26 below.
        stmt.bindLong(3, value.getId());
        if (value.getMacAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMacAddress());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceName());
        }
        final int _tmp;
        _tmp = value.isNvsLoggingActive() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getRssi());
        stmt.bindLong(8, value.getBattery());
        if (value.getSn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSn());
        }
        stmt.bindLong(10, value.getTime());
        final int _tmp_1;
        _tmp_1 = value.isWriteCheck() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getLastTime());
        final int _tmp_2;
        _tmp_2 = value.isAttached() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isConnect() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isNvsMemory() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isConnectCheck() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isAdded() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isMedicalMode() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        stmt.bindLong(19, value.getPmType());
        stmt.bindLong(20, value.getLeakType());
        stmt.bindLong(21, value.getListPosition());
        if (value.getMqttUser() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getMqttUser());
        }
        if (value.getMqttPassword() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getMqttPassword());
        }
        if (value.getCloudSN() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCloudSN());
        }
        final int _tmp_8;
        _tmp_8 = value.getCloudEnable() ? 1 : 0;
        stmt.bindLong(25, _tmp_8);
        // Placeholder 26 feeds WHERE `id` = ?, so only the row already stored under this device's
        // id is changed; if no such row exists nothing is written.
        stmt.bindLong(26, value.getId());
      }
    };
    // Second update adapter, identical in binding to the one above but with OR ABORT, so a
    // uniqueness conflict raises an exception and undoes just this statement.
    this.__updateAdapterOfBleDevice_1 = new EntityDeletionOrUpdateAdapter<BleDevice>(__db) {
      @Override
      public String createQuery() {
        // Same 26-placeholder layout as the OR REPLACE update; keep both texts and both bind
        // methods in step when the columns change.
        return "UPDATE OR ABORT `BleDevice` SET `objectName` = ?,`reportName` = ?,`id` = ?,`macAddress` = ?,`deviceName` = ?,`isNvsLoggingActive` = ?,`rssi` = ?,`battery` = ?,`sn` = ?,`time` = ?,`isWriteCheck` = ?,`lastTime` = ?,`isAttached` = ?,`isConnect` = ?,`isNvsMemory` = ?,`isConnectCheck` = ?,`isAdded` = ?,`isMedicalMode` = ?,`pmType` = ?,`leakType` = ?,`listPosition` = ?,`mqttUser` = ?,`mqttPassword` = ?,`cloudSN` = ?,`cloudEnable` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BleDevice value) {
        if (value.getObjectName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectName());
        }
        if (value.getReportName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReportName());
        }
        // As in the other update, the id is written back unchanged to the id column.
        stmt.bindLong(3, value.getId());
        if (value.getMacAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMacAddress());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceName());
        }
        final int _tmp;
        _tmp = value.isNvsLoggingActive() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getRssi());
        stmt.bindLong(8, value.getBattery());
        if (value.getSn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSn());
        }
        stmt.bindLong(10, value.getTime());
        final int _tmp_1;
        _tmp_1 = value.isWriteCheck() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getLastTime());
        final int _tmp_2;
        _tmp_2 = value.isAttached() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isConnect() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isNvsMemory() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isConnectCheck() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isAdded() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isMedicalMode() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        stmt.bindLong(19, value.getPmType());
        stmt.bindLong(20, value.getLeakType());
        stmt.bindLong(21, value.getListPosition());
        if (value.getMqttUser() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getMqttUser());
        }
        if (value.getMqttPassword() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getMqttPassword());
        }
        if (value.getCloudSN() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCloudSN());
        }
        final int _tmp_8;
        _tmp_8 = value.getCloudEnable() ? 1 : 0;
        stmt.bindLong(25, _tmp_8);
        // WHERE id uses the same id as placeholder 3, so the updated row keeps its id.
        stmt.bindLong(26, value.getId());
      }
    };
    // Shared statement with no parameters; Room reuses one compiled copy across calls while it is
    // not in use.
    this.__preparedStmtOfDeleteAllDevices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every BleDevice row is removed.
        final String _query = "DELETE FROM BleDevice";
        return _query;
      }
    };
  }

  // Inserts or replaces one device inside its own transaction; any exception from the insert skips
  // setTransactionSuccessful, so endTransaction rolls the write back before the exception reaches
  // the caller.
  @Override
  public void insertDevice(final BleDevice device) {
    // Refuses to run when the calling thread is inside a suspending transaction, where a blocking
    // transaction here could not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBleDevice.insert(device);
      // Marking success must come after the insert and before endTransaction, which commits only
      // when this flag is set.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure so the transaction opened above is always closed.
      __db.endTransaction();
    }
  }

  // Deletes one device by id in its own transaction; the affected-row count returned by handle is
  // discarded, so callers cannot tell whether a row existed.
  @Override
  public void deleteDevice(final BleDevice device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBleDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes each list element with the UPDATE OR REPLACE adapter, all inside one transaction, so
  // either every element's statement commits or, on an exception, none does; an empty list opens
  // and commits an empty transaction.
  @Override
  public void insertAll(final List<BleDevice> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element updates only the row whose id matches its own id; an element whose id has no
      // stored row changes nothing.
      __updateAdapterOfBleDevice.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates one stored device by id; with OR ABORT a uniqueness conflict throws and the
  // transaction is rolled back instead of deleting the conflicting row.
  @Override
  public void updateDevice(final BleDevice device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of updated rows is not returned, so an update of an absent id completes
      // silently.
      __updateAdapterOfBleDevice_1.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the BleDevice table in its own transaction using the shared compiled statement.
  @Override
  public void deleteAllDevices() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder before the transaction begins and is handed
    // back in the finally block, so a later call can reuse the same compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDevices.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is ignored; on an empty table this deletes nothing and still
      // commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction so the statement is not reused while this transaction
      // still holds it.
      __preparedStmtOfDeleteAllDevices.release(_stmt);
    }
  }

  // Reads every BleDevice row into a new list, one BleDevice per row, in whatever order SQLite
  // returns rows since the query has no ORDER BY.
  @Override
  public List<BleDevice> getAllDevices() {
    final String _sql = "SELECT * FROM BleDevice";
    // Borrows a pooled query object sized for zero arguments; it is returned to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on the database without copying the cursor and without a
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name before the loop, and a missing column throws
      // here instead of failing row by row.
      final int _cursorIndexOfObjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "objectName");
      final int _cursorIndexOfReportName = CursorUtil.getColumnIndexOrThrow(_cursor, "reportName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfIsNvsLoggingActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isNvsLoggingActive");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsWriteCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isWriteCheck");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
      final int _cursorIndexOfIsAttached = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttached");
      final int _cursorIndexOfIsConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnect");
      final int _cursorIndexOfIsNvsMemory = CursorUtil.getColumnIndexOrThrow(_cursor, "isNvsMemory");
      final int _cursorIndexOfIsConnectCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnectCheck");
      final int _cursorIndexOfIsAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdded");
      final int _cursorIndexOfIsMedicalMode = CursorUtil.getColumnIndexOrThrow(_cursor, "isMedicalMode");
      final int _cursorIndexOfPmType = CursorUtil.getColumnIndexOrThrow(_cursor, "pmType");
      final int _cursorIndexOfLeakType = CursorUtil.getColumnIndexOrThrow(_cursor, "leakType");
      final int _cursorIndexOfListPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "listPosition");
      final int _cursorIndexOfMqttUser = CursorUtil.getColumnIndexOrThrow(_cursor, "mqttUser");
      final int _cursorIndexOfMqttPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "mqttPassword");
      final int _cursorIndexOfCloudSN = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudSN");
      final int _cursorIndexOfCloudEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudEnable");
      // The list is presized to the row count; with an empty table the loop never runs and an
      // empty list, not null, is returned.
      final List<BleDevice> _result = new ArrayList<BleDevice>(_cursor.getCount());
      // moveToNext walks from before the first row, so every row is visited exactly once.
      while(_cursor.moveToNext()) {
        final BleDevice _item;
        // Each row gets a fresh BleDevice filled only through setters, so fields without a column
        // keep whatever BleDevice sets by default.
        _item = new BleDevice();
        final String _tmpObjectName;
        // SQL NULL is checked explicitly because getString is not relied upon for NULL columns;
        // NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfObjectName)) {
          _tmpObjectName = null;
        } else {
          _tmpObjectName = _cursor.getString(_cursorIndexOfObjectName);
        }
        _item.setObjectName(_tmpObjectName);
        final String _tmpReportName;
        if (_cursor.isNull(_cursorIndexOfReportName)) {
          _tmpReportName = null;
        } else {
          _tmpReportName = _cursor.getString(_cursorIndexOfReportName);
        }
        _item.setReportName(_tmpReportName);
        final long _tmpId;
        // getLong on the id column reads a NULL id as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        _item.setMacAddress(_tmpMacAddress);
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        _item.setDeviceName(_tmpDeviceName);
        final boolean _tmpIsNvsLoggingActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNvsLoggingActive);
        // Any non-zero stored integer reads as true, so 1 and 2 both give true and only 0 gives
        // false.
        _tmpIsNvsLoggingActive = _tmp != 0;
        _item.setNvsLoggingActive(_tmpIsNvsLoggingActive);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _item.setRssi(_tmpRssi);
        final byte _tmpBattery;
        // The stored value is read as a short and narrowed to a byte, so 100 stays 100 while a
        // stored 200 becomes -56 and a stored -56 stays -56.
        _tmpBattery = (byte) _cursor.getShort(_cursorIndexOfBattery);
        _item.setBattery(_tmpBattery);
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        _item.setSn(_tmpSn);
        final long _tmpTime;
        // Long columns such as time are copied without conversion; a NULL here reads as 0.
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final boolean _tmpIsWriteCheck;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWriteCheck);
        _tmpIsWriteCheck = _tmp_1 != 0;
        _item.setWriteCheck(_tmpIsWriteCheck);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        _item.setLastTime(_tmpLastTime);
        final boolean _tmpIsAttached;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAttached);
        _tmpIsAttached = _tmp_2 != 0;
        _item.setAttached(_tmpIsAttached);
        final boolean _tmpIsConnect;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsConnect);
        _tmpIsConnect = _tmp_3 != 0;
        _item.setConnect(_tmpIsConnect);
        final boolean _tmpIsNvsMemory;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNvsMemory);
        _tmpIsNvsMemory = _tmp_4 != 0;
        _item.setNvsMemory(_tmpIsNvsMemory);
        final boolean _tmpIsConnectCheck;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsConnectCheck);
        _tmpIsConnectCheck = _tmp_5 != 0;
        _item.setConnectCheck(_tmpIsConnectCheck);
        final boolean _tmpIsAdded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAdded);
        _tmpIsAdded = _tmp_6 != 0;
        _item.setAdded(_tmpIsAdded);
        final boolean _tmpIsMedicalMode;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMedicalMode);
        _tmpIsMedicalMode = _tmp_7 != 0;
        _item.setMedicalMode(_tmpIsMedicalMode);
        final int _tmpPmType;
        // Integer columns read NULL as 0 through getInt.
        _tmpPmType = _cursor.getInt(_cursorIndexOfPmType);
        _item.setPmType(_tmpPmType);
        final int _tmpLeakType;
        _tmpLeakType = _cursor.getInt(_cursorIndexOfLeakType);
        _item.setLeakType(_tmpLeakType);
        final int _tmpListPosition;
        _tmpListPosition = _cursor.getInt(_cursorIndexOfListPosition);
        _item.setListPosition(_tmpListPosition);
        final String _tmpMqttUser;
        if (_cursor.isNull(_cursorIndexOfMqttUser)) {
          _tmpMqttUser = null;
        } else {
          _tmpMqttUser = _cursor.getString(_cursorIndexOfMqttUser);
        }
        _item.setMqttUser(_tmpMqttUser);
        final String _tmpMqttPassword;
        if (_cursor.isNull(_cursorIndexOfMqttPassword)) {
          _tmpMqttPassword = null;
        } else {
          _tmpMqttPassword = _cursor.getString(_cursorIndexOfMqttPassword);
        }
        _item.setMqttPassword(_tmpMqttPassword);
        final String _tmpCloudSN;
        if (_cursor.isNull(_cursorIndexOfCloudSN)) {
          _tmpCloudSN = null;
        } else {
          _tmpCloudSN = _cursor.getString(_cursorIndexOfCloudSN);
        }
        _item.setCloudSN(_tmpCloudSN);
        final boolean _tmpCloudEnable;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfCloudEnable);
        _tmpCloudEnable = _tmp_8 != 0;
        _item.setCloudEnable(_tmpCloudEnable);
        // The finished row object is appended in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup or a setter
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a single device by id and returns null when no row has that id.
  @Override
  public BleDevice getDeviceById(final long objectId) {
    final String _sql = "SELECT * FROM BleDevice WHERE id = ?";
    // Pooled query object sized for one argument, the id bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder 1 receives the requested id; there is no special case for 0 or negative values.
    _statement.bindLong(_argIndex, objectId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfObjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "objectName");
      final int _cursorIndexOfReportName = CursorUtil.getColumnIndexOrThrow(_cursor, "reportName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfIsNvsLoggingActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isNvsLoggingActive");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsWriteCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isWriteCheck");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
      final int _cursorIndexOfIsAttached = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttached");
      final int _cursorIndexOfIsConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnect");
      final int _cursorIndexOfIsNvsMemory = CursorUtil.getColumnIndexOrThrow(_cursor, "isNvsMemory");
      final int _cursorIndexOfIsConnectCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnectCheck");
      final int _cursorIndexOfIsAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdded");
      final int _cursorIndexOfIsMedicalMode = CursorUtil.getColumnIndexOrThrow(_cursor, "isMedicalMode");
      final int _cursorIndexOfPmType = CursorUtil.getColumnIndexOrThrow(_cursor, "pmType");
      final int _cursorIndexOfLeakType = CursorUtil.getColumnIndexOrThrow(_cursor, "leakType");
      final int _cursorIndexOfListPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "listPosition");
      final int _cursorIndexOfMqttUser = CursorUtil.getColumnIndexOrThrow(_cursor, "mqttUser");
      final int _cursorIndexOfMqttPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "mqttPassword");
      final int _cursorIndexOfCloudSN = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudSN");
      final int _cursorIndexOfCloudEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudEnable");
      final BleDevice _result;
      // Only the first row is read; with id as the key at most one row is expected, and an empty
      // cursor falls to the null branch.
      if(_cursor.moveToFirst()) {
        _result = new BleDevice();
        final String _tmpObjectName;
        if (_cursor.isNull(_cursorIndexOfObjectName)) {
          _tmpObjectName = null;
        } else {
          _tmpObjectName = _cursor.getString(_cursorIndexOfObjectName);
        }
        _result.setObjectName(_tmpObjectName);
        final String _tmpReportName;
        if (_cursor.isNull(_cursorIndexOfReportName)) {
          _tmpReportName = null;
        } else {
          _tmpReportName = _cursor.getString(_cursorIndexOfReportName);
        }
        _result.setReportName(_tmpReportName);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        _result.setMacAddress(_tmpMacAddress);
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        _result.setDeviceName(_tmpDeviceName);
        final boolean _tmpIsNvsLoggingActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNvsLoggingActive);
        // As in getAllDevices, every flag column turns into true for any non-zero value.
        _tmpIsNvsLoggingActive = _tmp != 0;
        _result.setNvsLoggingActive(_tmpIsNvsLoggingActive);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _result.setRssi(_tmpRssi);
        final byte _tmpBattery;
        // Narrowed to a byte in the same way as in getAllDevices, so out-of-range stored values
        // wrap.
        _tmpBattery = (byte) _cursor.getShort(_cursorIndexOfBattery);
        _result.setBattery(_tmpBattery);
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        _result.setSn(_tmpSn);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final boolean _tmpIsWriteCheck;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWriteCheck);
        _tmpIsWriteCheck = _tmp_1 != 0;
        _result.setWriteCheck(_tmpIsWriteCheck);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        _result.setLastTime(_tmpLastTime);
        final boolean _tmpIsAttached;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAttached);
        _tmpIsAttached = _tmp_2 != 0;
        _result.setAttached(_tmpIsAttached);
        final boolean _tmpIsConnect;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsConnect);
        _tmpIsConnect = _tmp_3 != 0;
        _result.setConnect(_tmpIsConnect);
        final boolean _tmpIsNvsMemory;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNvsMemory);
        _tmpIsNvsMemory = _tmp_4 != 0;
        _result.setNvsMemory(_tmpIsNvsMemory);
        final boolean _tmpIsConnectCheck;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsConnectCheck);
        _tmpIsConnectCheck = _tmp_5 != 0;
        _result.setConnectCheck(_tmpIsConnectCheck);
        final boolean _tmpIsAdded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAdded);
        _tmpIsAdded = _tmp_6 != 0;
        _result.setAdded(_tmpIsAdded);
        final boolean _tmpIsMedicalMode;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMedicalMode);
        _tmpIsMedicalMode = _tmp_7 != 0;
        _result.setMedicalMode(_tmpIsMedicalMode);
        final int _tmpPmType;
        _tmpPmType = _cursor.getInt(_cursorIndexOfPmType);
        _result.setPmType(_tmpPmType);
        final int _tmpLeakType;
        _tmpLeakType = _cursor.getInt(_cursorIndexOfLeakType);
        _result.setLeakType(_tmpLeakType);
        final int _tmpListPosition;
        _tmpListPosition = _cursor.getInt(_cursorIndexOfListPosition);
        _result.setListPosition(_tmpListPosition);
        final String _tmpMqttUser;
        if (_cursor.isNull(_cursorIndexOfMqttUser)) {
          _tmpMqttUser = null;
        } else {
          _tmpMqttUser = _cursor.getString(_cursorIndexOfMqttUser);
        }
        _result.setMqttUser(_tmpMqttUser);
        final String _tmpMqttPassword;
        if (_cursor.isNull(_cursorIndexOfMqttPassword)) {
          _tmpMqttPassword = null;
        } else {
          _tmpMqttPassword = _cursor.getString(_cursorIndexOfMqttPassword);
        }
        _result.setMqttPassword(_tmpMqttPassword);
        final String _tmpCloudSN;
        if (_cursor.isNull(_cursorIndexOfCloudSN)) {
          _tmpCloudSN = null;
        } else {
          _tmpCloudSN = _cursor.getString(_cursorIndexOfCloudSN);
        }
        _result.setCloudSN(_tmpCloudSN);
        final boolean _tmpCloudEnable;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfCloudEnable);
        _tmpCloudEnable = _tmp_8 != 0;
        _result.setCloudEnable(_tmpCloudEnable);
      } else {
        // No matching row yields null rather than an empty BleDevice, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup mirrors getAllDevices: close the cursor, then return the query object to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a device by its objectName column, returning the first matching row or null when none
  // matches.
  @Override
  public BleDevice getDeviceByObject(final String objectName) {
    final String _sql = "SELECT * FROM BleDevice WHERE objectName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as SQL NULL, and since `objectName = NULL` is never true in SQL, a null
    // argument always returns null even if rows have a NULL objectName.
    if (objectName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, objectName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfObjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "objectName");
      final int _cursorIndexOfReportName = CursorUtil.getColumnIndexOrThrow(_cursor, "reportName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfIsNvsLoggingActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isNvsLoggingActive");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsWriteCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isWriteCheck");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
      final int _cursorIndexOfIsAttached = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttached");
      final int _cursorIndexOfIsConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnect");
      final int _cursorIndexOfIsNvsMemory = CursorUtil.getColumnIndexOrThrow(_cursor, "isNvsMemory");
      final int _cursorIndexOfIsConnectCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnectCheck");
      final int _cursorIndexOfIsAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdded");
      final int _cursorIndexOfIsMedicalMode = CursorUtil.getColumnIndexOrThrow(_cursor, "isMedicalMode");
      final int _cursorIndexOfPmType = CursorUtil.getColumnIndexOrThrow(_cursor, "pmType");
      final int _cursorIndexOfLeakType = CursorUtil.getColumnIndexOrThrow(_cursor, "leakType");
      final int _cursorIndexOfListPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "listPosition");
      final int _cursorIndexOfMqttUser = CursorUtil.getColumnIndexOrThrow(_cursor, "mqttUser");
      final int _cursorIndexOfMqttPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "mqttPassword");
      final int _cursorIndexOfCloudSN = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudSN");
      final int _cursorIndexOfCloudEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudEnable");
      final BleDevice _result;
      // If several rows share the same objectName, only the first one the cursor yields is
      // returned and the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new BleDevice();
        final String _tmpObjectName;
        if (_cursor.isNull(_cursorIndexOfObjectName)) {
          _tmpObjectName = null;
        } else {
          _tmpObjectName = _cursor.getString(_cursorIndexOfObjectName);
        }
        _result.setObjectName(_tmpObjectName);
        final String _tmpReportName;
        if (_cursor.isNull(_cursorIndexOfReportName)) {
          _tmpReportName = null;
        } else {
          _tmpReportName = _cursor.getString(_cursorIndexOfReportName);
        }
        _result.setReportName(_tmpReportName);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        _result.setMacAddress(_tmpMacAddress);
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        _result.setDeviceName(_tmpDeviceName);
        final boolean _tmpIsNvsLoggingActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNvsLoggingActive);
        _tmpIsNvsLoggingActive = _tmp != 0;
        _result.setNvsLoggingActive(_tmpIsNvsLoggingActive);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _result.setRssi(_tmpRssi);
        final byte _tmpBattery;
        // Battery is read through getShort and cast to byte here too, with the same wraparound for
        // values above 127.
        _tmpBattery = (byte) _cursor.getShort(_cursorIndexOfBattery);
        _result.setBattery(_tmpBattery);
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        _result.setSn(_tmpSn);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final boolean _tmpIsWriteCheck;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWriteCheck);
        _tmpIsWriteCheck = _tmp_1 != 0;
        _result.setWriteCheck(_tmpIsWriteCheck);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        _result.setLastTime(_tmpLastTime);
        final boolean _tmpIsAttached;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAttached);
        _tmpIsAttached = _tmp_2 != 0;
        _result.setAttached(_tmpIsAttached);
        final boolean _tmpIsConnect;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsConnect);
        _tmpIsConnect = _tmp_3 != 0;
        _result.setConnect(_tmpIsConnect);
        final boolean _tmpIsNvsMemory;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNvsMemory);
        _tmpIsNvsMemory = _tmp_4 != 0;
        _result.setNvsMemory(_tmpIsNvsMemory);
        final boolean _tmpIsConnectCheck;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsConnectCheck);
        _tmpIsConnectCheck = _tmp_5 != 0;
        _result.setConnectCheck(_tmpIsConnectCheck);
        final boolean _tmpIsAdded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAdded);
        _tmpIsAdded = _tmp_6 != 0;
        _result.setAdded(_tmpIsAdded);
        final boolean _tmpIsMedicalMode;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMedicalMode);
        _tmpIsMedicalMode = _tmp_7 != 0;
        _result.setMedicalMode(_tmpIsMedicalMode);
        final int _tmpPmType;
        _tmpPmType = _cursor.getInt(_cursorIndexOfPmType);
        _result.setPmType(_tmpPmType);
        final int _tmpLeakType;
        _tmpLeakType = _cursor.getInt(_cursorIndexOfLeakType);
        _result.setLeakType(_tmpLeakType);
        final int _tmpListPosition;
        _tmpListPosition = _cursor.getInt(_cursorIndexOfListPosition);
        _result.setListPosition(_tmpListPosition);
        final String _tmpMqttUser;
        if (_cursor.isNull(_cursorIndexOfMqttUser)) {
          _tmpMqttUser = null;
        } else {
          _tmpMqttUser = _cursor.getString(_cursorIndexOfMqttUser);
        }
        _result.setMqttUser(_tmpMqttUser);
        final String _tmpMqttPassword;
        if (_cursor.isNull(_cursorIndexOfMqttPassword)) {
          _tmpMqttPassword = null;
        } else {
          _tmpMqttPassword = _cursor.getString(_cursorIndexOfMqttPassword);
        }
        _result.setMqttPassword(_tmpMqttPassword);
        final String _tmpCloudSN;
        if (_cursor.isNull(_cursorIndexOfCloudSN)) {
          _tmpCloudSN = null;
        } else {
          _tmpCloudSN = _cursor.getString(_cursorIndexOfCloudSN);
        }
        _result.setCloudSN(_tmpCloudSN);
        final boolean _tmpCloudEnable;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfCloudEnable);
        _tmpCloudEnable = _tmp_8 != 0;
        _result.setCloudEnable(_tmpCloudEnable);
      } else {
        // An empty result gives null, matching getDeviceById.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released on every exit path, including exceptions
      // from column lookups.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a device by its macAddress column, returning the first matching row or null when nothing
  // matches.
  @Override
  public BleDevice getDeviceByAddress(final String macAddress) {
    final String _sql = "SELECT * FROM BleDevice WHERE macAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL for a null address makes the comparison never true, so null input returns null;
    // the comparison is an exact string match, so different letter case or separators find
    // nothing.
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfObjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "objectName");
      final int _cursorIndexOfReportName = CursorUtil.getColumnIndexOrThrow(_cursor, "reportName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfIsNvsLoggingActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isNvsLoggingActive");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsWriteCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isWriteCheck");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
      final int _cursorIndexOfIsAttached = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttached");
      final int _cursorIndexOfIsConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnect");
      final int _cursorIndexOfIsNvsMemory = CursorUtil.getColumnIndexOrThrow(_cursor, "isNvsMemory");
      final int _cursorIndexOfIsConnectCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnectCheck");
      final int _cursorIndexOfIsAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdded");
      final int _cursorIndexOfIsMedicalMode = CursorUtil.getColumnIndexOrThrow(_cursor, "isMedicalMode");
      final int _cursorIndexOfPmType = CursorUtil.getColumnIndexOrThrow(_cursor, "pmType");
      final int _cursorIndexOfLeakType = CursorUtil.getColumnIndexOrThrow(_cursor, "leakType");
      final int _cursorIndexOfListPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "listPosition");
      final int _cursorIndexOfMqttUser = CursorUtil.getColumnIndexOrThrow(_cursor, "mqttUser");
      final int _cursorIndexOfMqttPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "mqttPassword");
      final int _cursorIndexOfCloudSN = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudSN");
      final int _cursorIndexOfCloudEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudEnable");
      final BleDevice _result;
      // When more than one row stores the same address, only the first row from the cursor is
      // turned into a BleDevice.
      if(_cursor.moveToFirst()) {
        _result = new BleDevice();
        final String _tmpObjectName;
        if (_cursor.isNull(_cursorIndexOfObjectName)) {
          _tmpObjectName = null;
        } else {
          _tmpObjectName = _cursor.getString(_cursorIndexOfObjectName);
        }
        _result.setObjectName(_tmpObjectName);
        final String _tmpReportName;
        if (_cursor.isNull(_cursorIndexOfReportName)) {
          _tmpReportName = null;
        } else {
          _tmpReportName = _cursor.getString(_cursorIndexOfReportName);
        }
        _result.setReportName(_tmpReportName);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        _result.setMacAddress(_tmpMacAddress);
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        _result.setDeviceName(_tmpDeviceName);
        final boolean _tmpIsNvsLoggingActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNvsLoggingActive);
        _tmpIsNvsLoggingActive = _tmp != 0;
        _result.setNvsLoggingActive(_tmpIsNvsLoggingActive);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _result.setRssi(_tmpRssi);
        final byte _tmpBattery;
        // Same short-to-byte narrowing as the other readers.
        _tmpBattery = (byte) _cursor.getShort(_cursorIndexOfBattery);
        _result.setBattery(_tmpBattery);
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        _result.setSn(_tmpSn);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final boolean _tmpIsWriteCheck;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWriteCheck);
        _tmpIsWriteCheck = _tmp_1 != 0;
        _result.setWriteCheck(_tmpIsWriteCheck);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        _result.setLastTime(_tmpLastTime);
        final boolean _tmpIsAttached;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAttached);
        _tmpIsAttached = _tmp_2 != 0;
        _result.setAttached(_tmpIsAttached);
        final boolean _tmpIsConnect;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsConnect);
        _tmpIsConnect = _tmp_3 != 0;
        _result.setConnect(_tmpIsConnect);
        final boolean _tmpIsNvsMemory;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNvsMemory);
        _tmpIsNvsMemory = _tmp_4 != 0;
        _result.setNvsMemory(_tmpIsNvsMemory);
        final boolean _tmpIsConnectCheck;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsConnectCheck);
        _tmpIsConnectCheck = _tmp_5 != 0;
        _result.setConnectCheck(_tmpIsConnectCheck);
        final boolean _tmpIsAdded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAdded);
        _tmpIsAdded = _tmp_6 != 0;
        _result.setAdded(_tmpIsAdded);
        final boolean _tmpIsMedicalMode;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMedicalMode);
        _tmpIsMedicalMode = _tmp_7 != 0;
        _result.setMedicalMode(_tmpIsMedicalMode);
        final int _tmpPmType;
        _tmpPmType = _cursor.getInt(_cursorIndexOfPmType);
        _result.setPmType(_tmpPmType);
        final int _tmpLeakType;
        _tmpLeakType = _cursor.getInt(_cursorIndexOfLeakType);
        _result.setLeakType(_tmpLeakType);
        final int _tmpListPosition;
        _tmpListPosition = _cursor.getInt(_cursorIndexOfListPosition);
        _result.setListPosition(_tmpListPosition);
        final String _tmpMqttUser;
        if (_cursor.isNull(_cursorIndexOfMqttUser)) {
          _tmpMqttUser = null;
        } else {
          _tmpMqttUser = _cursor.getString(_cursorIndexOfMqttUser);
        }
        _result.setMqttUser(_tmpMqttUser);
        final String _tmpMqttPassword;
        if (_cursor.isNull(_cursorIndexOfMqttPassword)) {
          _tmpMqttPassword = null;
        } else {
          _tmpMqttPassword = _cursor.getString(_cursorIndexOfMqttPassword);
        }
        _result.setMqttPassword(_tmpMqttPassword);
        final String _tmpCloudSN;
        if (_cursor.isNull(_cursorIndexOfCloudSN)) {
          _tmpCloudSN = null;
        } else {
          _tmpCloudSN = _cursor.getString(_cursorIndexOfCloudSN);
        }
        _result.setCloudSN(_tmpCloudSN);
        final boolean _tmpCloudEnable;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfCloudEnable);
        // cloudEnable follows the same non-zero-means-true rule as the other flag columns.
        _tmpCloudEnable = _tmp_8 != 0;
        _result.setCloudEnable(_tmpCloudEnable);
      } else {
        // No row with this address yields null.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement keeps the pooled query object from being
      // reused while a cursor still reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to a Java primitive or String, so no
  // type converters are needed for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
