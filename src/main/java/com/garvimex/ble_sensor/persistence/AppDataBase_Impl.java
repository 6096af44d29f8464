/*
 * Opens the app's SQLite database through RoomOpenHelper, supplying a delegate that builds the
 * schema on a fresh file, checks an existing file against the expected table layout, and drops
 * everything on a destructive migration. After a successful open, the delegate records the live
 * database and starts the invalidation tracker, which watches the same five tables, and then it
 * notifies the registered callbacks. The DAO getters create their instance on first use and return
 * that cached instance afterwards. clearAllTables empties every table in one transaction and then
 * compacts the file.
 */
package com.garvimex.ble_sensor.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDataBase (version 6): creates and validates the five tables and hands
 * out one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // These fields are volatile so that the unsynchronized null check in each getter sees a fully
  // constructed DAO when another thread created it.
  private volatile DeviceDao _deviceDao;

  private volatile GenSettingsDao _genSettingsDao;

  private volatile DataDao _dataDao;

  private volatile FileDao _fileDao;

  private volatile AlarmDao _alarmDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 6 is the schema version. RoomOpenHelper compares the hash stored in room_master_table
    // with the two strings given after this delegate, and if neither matches, the open fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The id is AUTOINCREMENT, so SQLite does not hand a deleted id out again. Columns that
        // hold primitives are NOT NULL, and the TEXT columns accept null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BleDevice` (`objectName` TEXT, `reportName` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `macAddress` TEXT, `deviceName` TEXT, `isNvsLoggingActive` INTEGER NOT NULL, `rssi` INTEGER NOT NULL, `battery` INTEGER NOT NULL, `sn` TEXT, `time` INTEGER NOT NULL, `isWriteCheck` INTEGER NOT NULL, `lastTime` INTEGER NOT NULL, `isAttached` INTEGER NOT NULL, `isConnect` INTEGER NOT NULL, `isNvsMemory` INTEGER NOT NULL, `isConnectCheck` INTEGER NOT NULL, `isAdded` INTEGER NOT NULL, `isMedicalMode` INTEGER NOT NULL, `pmType` INTEGER NOT NULL, `leakType` INTEGER NOT NULL, `listPosition` INTEGER NOT NULL, `mqttUser` TEXT, `mqttPassword` TEXT, `cloudSN` TEXT, `cloudEnable` INTEGER NOT NULL)");
        // The id has no AUTOINCREMENT here, so every insert must carry its own id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GenSettings` (`orgAddress` TEXT, `orgName1` TEXT, `orgName2` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // valuesList holds the converted float list as text, and time_x is the timestamp that the
        // range queries in DataDao_Impl filter on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DataObtained` (`object_id` INTEGER NOT NULL, `valuesList` TEXT, `time_x` INTEGER NOT NULL, `sensorType` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FileHig` (`name` TEXT, `id` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This table uses a TEXT primary key, which callers must supply.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AlarmProfile` (`objectID` INTEGER NOT NULL, `channel` TEXT, `limitLow` REAL NOT NULL, `limitHigh` REAL NOT NULL, `isAlarmCheck` INTEGER NOT NULL, `timeAlarm` INTEGER NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash in row 42. It must stay equal to the first hash passed with
        // this delegate, or the next open fails verification, so both change together with any
        // change to these CREATE statements.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b3c93542d2c08feaeab3e7d5cac674f')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // No table has foreign keys, so the order of the drops does not matter.
        db.execSQL("DROP TABLE IF EXISTS `BleDevice`");
        db.execSQL("DROP TABLE IF EXISTS `GenSettings`");
        db.execSQL("DROP TABLE IF EXISTS `DataObtained`");
        db.execSQL("DROP TABLE IF EXISTS `FileHig`");
        db.execSQL("DROP TABLE IF EXISTS `AlarmProfile`");
        // Reads mCallbacks once into a local so that the null check and the loop use the same
        // list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Runs after createAllTables, so callbacks can already write to the new tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Stores the database and starts the tracker before the user callbacks run, so those
        // callbacks see a database that DAO queries can already use.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Runs before any migration step, ahead of the schema check that follows it.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each Column lists name, SQL type, NOT NULL, position in the primary key (0 means not
        // part of it) and default value. The 25 matches the column count of the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsBleDevice = new HashMap<String, TableInfo.Column>(25);
        _columnsBleDevice.put("objectName", new TableInfo.Column("objectName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("reportName", new TableInfo.Column("reportName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("isNvsLoggingActive", new TableInfo.Column("isNvsLoggingActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("rssi", new TableInfo.Column("rssi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("battery", new TableInfo.Column("battery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("sn", new TableInfo.Column("sn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("isWriteCheck", new TableInfo.Column("isWriteCheck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("lastTime", new TableInfo.Column("lastTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("isAttached", new TableInfo.Column("isAttached", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("isConnect", new TableInfo.Column("isConnect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("isNvsMemory", new TableInfo.Column("isNvsMemory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("isConnectCheck", new TableInfo.Column("isConnectCheck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("isAdded", new TableInfo.Column("isAdded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("isMedicalMode", new TableInfo.Column("isMedicalMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("pmType", new TableInfo.Column("pmType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("leakType", new TableInfo.Column("leakType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("listPosition", new TableInfo.Column("listPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("mqttUser", new TableInfo.Column("mqttUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("mqttPassword", new TableInfo.Column("mqttPassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("cloudSN", new TableInfo.Column("cloudSN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleDevice.put("cloudEnable", new TableInfo.Column("cloudEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBleDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBleDevice = new HashSet<TableInfo.Index>(0);
        // Foreign keys and indices are empty sets, so an index added to the file by hand would
        // also make the check fail.
        final TableInfo _infoBleDevice = new TableInfo("BleDevice", _columnsBleDevice, _foreignKeysBleDevice, _indicesBleDevice);
        final TableInfo _existingBleDevice = TableInfo.read(db, "BleDevice");
        // TableInfo.read returns what the file really contains; any difference in columns, types,
        // nullability or keys makes the open fail, and RoomOpenHelper throws with this message.
        if (!_infoBleDevice.equals(_existingBleDevice)) {
          // The message names the table and its entity class and prints both layouts, so a failed
          // migration shows exactly which column differs.
          return new RoomOpenHelper.ValidationResult(false, "BleDevice(com.garvimex.ble_sensor.model.BleDevice).\n"
                  + " Expected:\n" + _infoBleDevice + "\n"
                  + " Found:\n" + _existingBleDevice);
        }
        final HashMap<String, TableInfo.Column> _columnsGenSettings = new HashMap<String, TableInfo.Column>(4);
        _columnsGenSettings.put("orgAddress", new TableInfo.Column("orgAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenSettings.put("orgName1", new TableInfo.Column("orgName1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenSettings.put("orgName2", new TableInfo.Column("orgName2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGenSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGenSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGenSettings = new TableInfo("GenSettings", _columnsGenSettings, _foreignKeysGenSettings, _indicesGenSettings);
        final TableInfo _existingGenSettings = TableInfo.read(db, "GenSettings");
        if (!_infoGenSettings.equals(_existingGenSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "GenSettings(com.garvimex.ble_sensor.model.GenSettings).\n"
                  + " Expected:\n" + _infoGenSettings + "\n"
                  + " Found:\n" + _existingGenSettings);
        }
        // DataObtained is checked against the Data entity class, as the message below shows.
        final HashMap<String, TableInfo.Column> _columnsDataObtained = new HashMap<String, TableInfo.Column>(5);
        _columnsDataObtained.put("object_id", new TableInfo.Column("object_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataObtained.put("valuesList", new TableInfo.Column("valuesList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataObtained.put("time_x", new TableInfo.Column("time_x", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataObtained.put("sensorType", new TableInfo.Column("sensorType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataObtained.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataObtained = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataObtained = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataObtained = new TableInfo("DataObtained", _columnsDataObtained, _foreignKeysDataObtained, _indicesDataObtained);
        final TableInfo _existingDataObtained = TableInfo.read(db, "DataObtained");
        if (!_infoDataObtained.equals(_existingDataObtained)) {
          return new RoomOpenHelper.ValidationResult(false, "DataObtained(com.garvimex.ble_sensor.model.Data).\n"
                  + " Expected:\n" + _infoDataObtained + "\n"
                  + " Found:\n" + _existingDataObtained);
        }
        final HashMap<String, TableInfo.Column> _columnsFileHig = new HashMap<String, TableInfo.Column>(3);
        _columnsFileHig.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileHig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileHig.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileHig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileHig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileHig = new TableInfo("FileHig", _columnsFileHig, _foreignKeysFileHig, _indicesFileHig);
        final TableInfo _existingFileHig = TableInfo.read(db, "FileHig");
        if (!_infoFileHig.equals(_existingFileHig)) {
          return new RoomOpenHelper.ValidationResult(false, "FileHig(com.garvimex.ble_sensor.model.FileHig).\n"
                  + " Expected:\n" + _infoFileHig + "\n"
                  + " Found:\n" + _existingFileHig);
        }
        // Here id is TEXT with primary-key position 1, matching the CREATE statement above.
        final HashMap<String, TableInfo.Column> _columnsAlarmProfile = new HashMap<String, TableInfo.Column>(7);
        _columnsAlarmProfile.put("objectID", new TableInfo.Column("objectID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmProfile.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmProfile.put("limitLow", new TableInfo.Column("limitLow", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmProfile.put("limitHigh", new TableInfo.Column("limitHigh", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmProfile.put("isAlarmCheck", new TableInfo.Column("isAlarmCheck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmProfile.put("timeAlarm", new TableInfo.Column("timeAlarm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmProfile.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarmProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarmProfile = new TableInfo("AlarmProfile", _columnsAlarmProfile, _foreignKeysAlarmProfile, _indicesAlarmProfile);
        final TableInfo _existingAlarmProfile = TableInfo.read(db, "AlarmProfile");
        if (!_infoAlarmProfile.equals(_existingAlarmProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "AlarmProfile(com.garvimex.ble_sensor.model.AlarmProfile).\n"
                  + " Expected:\n" + _infoAlarmProfile + "\n"
                  + " Found:\n" + _existingAlarmProfile);
        }
        // Reached only when all five tables match; a mismatch returns at the first table that
        // differs.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b3c93542d2c08feaeab3e7d5cac674f", "8d48b8d66ba717d2e00caf116065c968");
    // The file name comes from the Room configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory also comes from the configuration, so the caller decides which SQLite
    // implementation backs the helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BleDevice","GenSettings","DataObtained","FileHig","AlarmProfile");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so a failure part way leaves every table as it
      // was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BleDevice`");
      _db.execSQL("DELETE FROM `GenSettings`");
      _db.execSQL("DELETE FROM `DataObtained`");
      _db.execSQL("DELETE FROM `FileHig`");
      _db.execSQL("DELETE FROM `AlarmProfile`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The finally block runs even after a failed delete. The checkpoint folds the write-ahead
      // log into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open,
      // endTransaction above leaves it open and this step is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the converters Room must be supplied with. DataDao_Impl reports an empty
    // list even though it uses DataConverter internally.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GenSettingsDao.class, GenSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataDao.class, DataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FileDao.class, FileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlarmDao.class, AlarmDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed, so Room requires none to be passed in.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so the map passed in is not used and the list stays empty.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public DeviceDao deviceDao() {
    // The fast path takes no lock once the DAO exists.
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      // Locks on the database object and checks again, so two threads racing past the first check
      // still create one DeviceDao_Impl.
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        return _deviceDao;
      }
    }
  }

  // Caches into _genSettingsDao even though the getter is named settingsDao; it follows the same
  // double-checked pattern as deviceDao.
  @Override
  public GenSettingsDao settingsDao() {
    if (_genSettingsDao != null) {
      return _genSettingsDao;
    } else {
      synchronized(this) {
        if(_genSettingsDao == null) {
          _genSettingsDao = new GenSettingsDao_Impl(this);
        }
        return _genSettingsDao;
      }
    }
  }

  @Override
  public DataDao dataDao() {
    // Same double-checked creation as deviceDao, yielding one DataDao_Impl per database.
    if (_dataDao != null) {
      return _dataDao;
    } else {
      synchronized(this) {
        if(_dataDao == null) {
          _dataDao = new DataDao_Impl(this);
        }
        return _dataDao;
      }
    }
  }

  @Override
  public FileDao fileDao() {
    // Same double-checked creation, yielding one FileDao_Impl per database.
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new FileDao_Impl(this);
        }
        return _fileDao;
      }
    }
  }

  @Override
  public AlarmDao alarmDao() {
    // Same double-checked creation, yielding one AlarmDao_Impl per database.
    if (_alarmDao != null) {
      return _alarmDao;
    } else {
      synchronized(this) {
        if(_alarmDao == null) {
          _alarmDao = new AlarmDao_Impl(this);
        }
        return _alarmDao;
      }
    }
  }
}
