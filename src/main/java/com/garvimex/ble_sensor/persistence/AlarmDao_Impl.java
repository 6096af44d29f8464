/*
 * Persists AlarmProfile rows in the SQLite table AlarmProfile through Room and reads them back.
 * The constructor prepares four reusable statements: an insert-or-replace, a delete by id, an
 * update by id and a delete-all. Each write method runs its statement inside its own transaction.
 * Read methods bind their arguments into a pooled RoomSQLiteQuery, walk the cursor and rebuild
 * AlarmProfile objects column by column. The CHANNEL enum goes to and from a text column through
 * the two private converters at the end, so the write and read paths both depend on those
 * converters agreeing.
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

import com.garvimex.ble_sensor.consts.GarvimexProfile;
import com.garvimex.ble_sensor.model.AlarmProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmDao_Impl implements AlarmDao {
  // Database that every adapter and statement below is bound to, and the source of every
  // transaction.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AlarmProfile> __insertionAdapterOfAlarmProfile;

  private final EntityDeletionOrUpdateAdapter<AlarmProfile> __deletionAdapterOfAlarmProfile;

  private final EntityDeletionOrUpdateAdapter<AlarmProfile> __updateAdapterOfAlarmProfile;

  // Single delete-all statement reused across calls through acquire and release, instead of being
  // recompiled each time deleteAllAlarm runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAlarm;

  public AlarmDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmProfile = new EntityInsertionAdapter<AlarmProfile>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: when the new row clashes with a uniqueness constraint, the old row is
        // removed and this one written, so re-adding a profile overwrites it instead of throwing.
        return "INSERT OR REPLACE INTO `AlarmProfile` (`objectID`,`channel`,`limitLow`,`limitHigh`,`isAlarmCheck`,`timeAlarm`,`id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmProfile value) {
        // Placeholders are 1-based and follow the column list above: objectID, channel, limitLow,
        // limitHigh, isAlarmCheck, timeAlarm, id.
        stmt.bindLong(1, value.getObjectID());
        // A null channel is stored as SQL NULL; otherwise the enum's name is stored, e.g. CO2
        // becomes "CO2".
        if (value.getChannel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, __CHANNEL_enumToString(value.getChannel()));
        }
        // Float limits are widened to double for binding; a value such as 2.5f widens exactly and
        // is read back as 2.5f.
        stmt.bindDouble(3, value.getLimitLow());
        stmt.bindDouble(4, value.getLimitHigh());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers treat any
        // nonzero value as true.
        _tmp = value.isAlarmCheck() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getTimeAlarm());
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
      }
    };
    this.__deletionAdapterOfAlarmProfile = new EntityDeletionOrUpdateAdapter<AlarmProfile>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id only; with a null id the clause becomes id = NULL, which matches
        // no row, so nothing is deleted.
        return "DELETE FROM `AlarmProfile` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmProfile value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfAlarmProfile = new EntityDeletionOrUpdateAdapter<AlarmProfile>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception instead of
        // replacing rows.
        return "UPDATE OR ABORT `AlarmProfile` SET `objectID` = ?,`channel` = ?,`limitLow` = ?,`limitHigh` = ?,`isAlarmCheck` = ?,`timeAlarm` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmProfile value) {
        stmt.bindLong(1, value.getObjectID());
        if (value.getChannel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, __CHANNEL_enumToString(value.getChannel()));
        }
        stmt.bindDouble(3, value.getLimitLow());
        stmt.bindDouble(4, value.getLimitHigh());
        final int _tmp;
        _tmp = value.isAlarmCheck() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getTimeAlarm());
        // Slot 7 writes id and slot 8 selects the row by id; both come from the same getter, so
        // the id itself never changes here and a null id updates nothing.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllAlarm = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AlarmProfile";
        return _query;
      }
    };
  }

  @Override
  public void addProfile(final AlarmProfile alarmProfile) {
    // Every write method has this shape: if the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction in finally rolls the change back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlarmProfile.insert(alarmProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addProfiles(final List<AlarmProfile> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every profile is stored or, on
      // failure, none is; an empty list commits nothing.
      __insertionAdapterOfAlarmProfile.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProfile(final AlarmProfile alarmProfile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is ignored, so deleting a profile that is not stored is
      // not an error.
      __deletionAdapterOfAlarmProfile.handle(alarmProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProfiles(final List<AlarmProfile> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each profile in the list is deleted by its id inside this one transaction.
      __deletionAdapterOfAlarmProfile.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateProfile(final AlarmProfile alarmProfile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A profile whose id has no stored row changes nothing; update never inserts.
      __updateAdapterOfAlarmProfile.handle(alarmProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAlarm() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, after
    // endTransaction, so it goes back for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAlarm.acquire();
    __db.beginTransaction();
    try {
      // Removes every row regardless of objectID.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAlarm.release(_stmt);
    }
  }

  @Override
  public List<AlarmProfile> getAllProfiles(final long id) {
    // Returns only profiles whose objectID equals the argument; no match gives an empty list,
    // never null.
    final String _sql = "SELECT * FROM AlarmProfile WHERE objectID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument goes to placeholder 1, the only one declared in acquire(_sql, 1).
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop; a missing column throws here rather
      // than partway through the rows.
      final int _cursorIndexOfObjectID = CursorUtil.getColumnIndexOrThrow(_cursor, "objectID");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfLimitLow = CursorUtil.getColumnIndexOrThrow(_cursor, "limitLow");
      final int _cursorIndexOfLimitHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "limitHigh");
      final int _cursorIndexOfIsAlarmCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarmCheck");
      final int _cursorIndexOfTimeAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "timeAlarm");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized from the cursor's row count so the list does not have to grow while it is filled.
      final List<AlarmProfile> _result = new ArrayList<AlarmProfile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmProfile _item;
        final long _tmpObjectID;
        _tmpObjectID = _cursor.getLong(_cursorIndexOfObjectID);
        final GarvimexProfile.CHANNEL _tmpChannel;
        // Channel text with no matching case makes the converter throw IllegalArgumentException,
        // which fails the whole query; the finally block still closes the cursor.
        _tmpChannel = __CHANNEL_stringToEnum(_cursor.getString(_cursorIndexOfChannel));
        final float _tmpLimitLow;
        _tmpLimitLow = _cursor.getFloat(_cursorIndexOfLimitLow);
        final float _tmpLimitHigh;
        _tmpLimitHigh = _cursor.getFloat(_cursorIndexOfLimitHigh);
        final boolean _tmpIsAlarmCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAlarmCheck);
        _tmpIsAlarmCheck = _tmp != 0;
        final int _tmpTimeAlarm;
        _tmpTimeAlarm = _cursor.getInt(_cursorIndexOfTimeAlarm);
        final String _tmpId;
        // The id column is checked with isNull so a stored NULL comes back as a null String,
        // matching how the writers bind a null id.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // Argument order must match AlarmProfile's constructor: objectID, channel, limitLow,
        // limitHigh, isAlarmCheck, timeAlarm, id.
        _item = new AlarmProfile(_tmpObjectID,_tmpChannel,_tmpLimitLow,_tmpLimitHigh,_tmpIsAlarmCheck,_tmpTimeAlarm,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned on every exit, including when the loop
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getProfilesCount() {
    // COUNT(id) skips NULL ids, so three rows of which one has a null id give 2. Rows for every
    // objectID are counted.
    final String _sql = "SELECT COUNT(id) FROM AlarmProfile ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // If no row comes back, the count defaults to 0.
      if(_cursor.moveToFirst()) {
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

  @Override
  public List<AlarmProfile> getAllProfilesInDb() {
    // Uses the same row mapping as getAllProfiles but without the objectID filter, so it returns
    // every stored profile.
    final String _sql = "SELECT * FROM AlarmProfile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfObjectID = CursorUtil.getColumnIndexOrThrow(_cursor, "objectID");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfLimitLow = CursorUtil.getColumnIndexOrThrow(_cursor, "limitLow");
      final int _cursorIndexOfLimitHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "limitHigh");
      final int _cursorIndexOfIsAlarmCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarmCheck");
      final int _cursorIndexOfTimeAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "timeAlarm");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<AlarmProfile> _result = new ArrayList<AlarmProfile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmProfile _item;
        final long _tmpObjectID;
        _tmpObjectID = _cursor.getLong(_cursorIndexOfObjectID);
        final GarvimexProfile.CHANNEL _tmpChannel;
        _tmpChannel = __CHANNEL_stringToEnum(_cursor.getString(_cursorIndexOfChannel));
        final float _tmpLimitLow;
        _tmpLimitLow = _cursor.getFloat(_cursorIndexOfLimitLow);
        final float _tmpLimitHigh;
        _tmpLimitHigh = _cursor.getFloat(_cursorIndexOfLimitHigh);
        final boolean _tmpIsAlarmCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAlarmCheck);
        _tmpIsAlarmCheck = _tmp != 0;
        final int _tmpTimeAlarm;
        _tmpTimeAlarm = _cursor.getInt(_cursorIndexOfTimeAlarm);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item = new AlarmProfile(_tmpObjectID,_tmpChannel,_tmpLimitLow,_tmpLimitHigh,_tmpIsAlarmCheck,_tmpTimeAlarm,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty: no converter classes are needed because the channel enum is mapped by the private
  // methods below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Each CHANNEL constant maps to its own name. A constant without a case here throws, so a new
  // constant needs a case in both converters before it can be written or read.
  private String __CHANNEL_enumToString(final GarvimexProfile.CHANNEL _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case T:
        return "T";
      case RH:
        return "RH";
      case Q:
        return "Q";
      case R:
        return "R";
      case CO2:
        return "CO2";
      case L:
        return "L";
      case Pm:
        return "Pm";
      case A:
        return "A";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Matching is exact and case-sensitive: "CO2" gives CO2, while "co2" throws
  // IllegalArgumentException.
  private GarvimexProfile.CHANNEL __CHANNEL_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "T":
        return GarvimexProfile.CHANNEL.T;
      case "RH":
        return GarvimexProfile.CHANNEL.RH;
      case "Q":
        return GarvimexProfile.CHANNEL.Q;
      case "R":
        return GarvimexProfile.CHANNEL.R;
      case "CO2":
        return GarvimexProfile.CHANNEL.CO2;
      case "L":
        return GarvimexProfile.CHANNEL.L;
      case "Pm":
        return GarvimexProfile.CHANNEL.Pm;
      case "A":
        return GarvimexProfile.CHANNEL.A;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
