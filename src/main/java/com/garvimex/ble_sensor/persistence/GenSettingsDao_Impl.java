/*
 * Implements GenSettingsDao over a Room database holding organisation settings rows keyed by a
 * numeric id. The constructor builds one statement adapter each for insert, delete and update.
 * Each write method runs its adapter inside its own transaction. getSettings reads only the row
 * with id 0 and maps its columns back into a GenSettings object. Every method blocks the calling
 * thread and uses the one RoomDatabase passed in.
 */
package com.garvimex.ble_sensor.persistence;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvimex.ble_sensor.model.GenSettings;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GenSettingsDao_Impl implements GenSettingsDao {
  private final RoomDatabase __db;

  // Insert adapter; its statement replaces any existing row with the same id instead of failing.
  private final EntityInsertionAdapter<GenSettings> __insertionAdapterOfGenSettings;

  private final EntityDeletionOrUpdateAdapter<GenSettings> __deletionAdapterOfGenSettings;

  // Update adapter that rewrites every column of the row matching the object's id.
  private final EntityDeletionOrUpdateAdapter<GenSettings> __updateAdapterOfGenSettings;

  public GenSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGenSettings = new EntityInsertionAdapter<GenSettings>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GenSettings` (`orgAddress`,`orgName1`,`orgName2`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenSettings value) {
        // Null fields are stored as SQL NULL through bindNull rather than passed to bindString;
        // each text column follows this pattern.
        if (value.getOrgAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrgAddress());
        }
        if (value.getOrgName1() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrgName1());
        }
        if (value.getOrgName2() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrgName2());
        }
        stmt.bindLong(4, value.getId());
      }
    };
    this.__deletionAdapterOfGenSettings = new EntityDeletionOrUpdateAdapter<GenSettings>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GenSettings` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenSettings value) {
        // Only the key is bound: a GenSettings with id 5 deletes row 5, and an id with no row
        // deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfGenSettings = new EntityDeletionOrUpdateAdapter<GenSettings>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `GenSettings` SET `orgAddress` = ?,`orgName1` = ?,`orgName2` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenSettings value) {
        if (value.getOrgAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrgAddress());
        }
        if (value.getOrgName1() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrgName1());
        }
        if (value.getOrgName2() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrgName2());
        }
        // The id fills both the SET placeholder and the WHERE placeholder, so the key never
        // changes: an object with id 0 updates row 0 and leaves its id as 0.
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void addSettingsProfile(final GenSettings genSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the INSERT OR REPLACE, so calling this twice with the same id leaves one row holding
      // the latest values.
      __insertionAdapterOfGenSettings.insert(genSettings);
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case, committing if it was marked successful and rolling
      // back if an exception skipped the mark.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSettingsProfile(final GenSettings genSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGenSettings.handle(genSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSettingsProfile(final GenSettings genSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this id the update changes nothing and raises no error; a constraint
      // conflict aborts the statement.
      __updateAdapterOfGenSettings.handle(genSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public GenSettings getSettings() {
    // Reads only the fixed row with id 0, so settings saved under any other id are never returned
    // here.
    final String _sql = "SELECT * FROM GenSettings WHERE id=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrgAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "orgAddress");
      final int _cursorIndexOfOrgName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName1");
      final int _cursorIndexOfOrgName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName2");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final GenSettings _result;
      // Only the first row is read; with no matching row the method returns null, so callers must
      // handle a missing settings row.
      if(_cursor.moveToFirst()) {
        final String _tmpOrgAddress;
        if (_cursor.isNull(_cursorIndexOfOrgAddress)) {
          _tmpOrgAddress = null;
        } else {
          _tmpOrgAddress = _cursor.getString(_cursorIndexOfOrgAddress);
        }
        final String _tmpOrgName1;
        if (_cursor.isNull(_cursorIndexOfOrgName1)) {
          _tmpOrgName1 = null;
        } else {
          _tmpOrgName1 = _cursor.getString(_cursorIndexOfOrgName1);
        }
        final String _tmpOrgName2;
        if (_cursor.isNull(_cursorIndexOfOrgName2)) {
          _tmpOrgName2 = null;
        } else {
          _tmpOrgName2 = _cursor.getString(_cursorIndexOfOrgName2);
        }
        // The constructor takes only the three text fields, so the id is read separately and
        // applied through setId afterwards.
        _result = new GenSettings(_tmpOrgAddress,_tmpOrgName1,_tmpOrgName2);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are listed because every bound column is plain text or an integer.
    return Collections.emptyList();
  }
}
