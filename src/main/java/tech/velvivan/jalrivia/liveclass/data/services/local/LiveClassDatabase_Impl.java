/*
 * Keeps a local SQLite copy of live-class student rows through Room, in one table,
 * live_student_data, with 17 columns. createOpenHelper hands RoomOpenHelper a version-1 delegate
 * that creates or drops the table, checks its shape, and on open records the database and starts
 * change tracking. The resulting callback is passed to the SQLite helper factory from the
 * configuration. liveClassDao returns one DAO shared by all callers, built on first use.
 * clearAllTables deletes every row in a transaction, then checkpoints and vacuums. Invalidation
 * tracking covers only live_student_data, so observers hear only about writes to that table.
 */
package tech.velvivan.jalrivia.liveclass.data.services.local;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.liveclass2.StudentDao;
import app.liveclass2.StudentDataDao_Impl;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class LiveClassDatabase_Impl extends LiveClassDatabase {
  /**
   * Cached StudentDao, null until liveClassDao first runs. It is volatile so the unlocked read in
   * liveClassDao never sees a half-published reference.
   */
  public volatile StudentDao _liveStudentDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version. The first trailing string must match the hash written into
    // room_master_table in createAllTables; the second is the legacy hash RoomOpenHelper also
    // accepts for an existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key without AUTOINCREMENT, so a row keeps whatever id it is inserted
        // with, and a repeated id conflicts with the stored row. focus is the only column that may
        // hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_student_data` (`id` INTEGER NOT NULL, `username` TEXT NOT NULL, `nickname` TEXT NOT NULL, `avatar` TEXT NOT NULL, `focus` INTEGER, `headbandSn` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `headbandConnected` INTEGER NOT NULL, `headbandContacted` INTEGER NOT NULL, `isLowPower` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `groupName` TEXT NOT NULL, `trainingId` INTEGER NOT NULL, `identifier` TEXT NOT NULL, `score` INTEGER NOT NULL, `usedTime` INTEGER NOT NULL, `finished` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single row under key 42 holds the identity hash that later opens compare against.
        // INSERT OR REPLACE keeps it to one row when the tables are recreated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '78948f7ed6ebc2abcdd168f4f68be4b5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `live_student_data`");
        // Each callback is told of the destructive migration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Called after the tables have just been created in a new file; it only forwards the event
        // to each registered callback in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so the invalidation tracker and the callbacks that follow work against the
        // connection that was just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes these triggers before a migration alters the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes all 17 expected columns with their types, nullability and key position, then
        // compares them with what the file actually holds. Any difference returns a failed result
        // naming the entity class and printing both shapes.
        final HashMap<String, TableInfo.Column> _columnsLiveStudentData = new HashMap<String, TableInfo.Column>(17);
        // Primary-key position 1 marks id as the sole key column; every other column passes 0.
        _columnsLiveStudentData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudentData.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudentData.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudentData.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Must stay nullable (false) to match the focus column in the CREATE statement; otherwise
        // validation reports a mismatch.
        _columnsLiveStudentData.put("focus", new TableInfo.Column("focus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudentData.put("headbandSn", new TableInfo.Column("headbandSn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudentData.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudentData.put("headbandConnected", new TableInfo.Column("headbandConnected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudentData.put("headbandContacted", new TableInfo.Column("headbandContacted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudentData.put("isLowPower", new TableInfo.Column("isLowPower", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudentData.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudentData.put("groupName", new TableInfo.Column("groupName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudentData.put("trainingId", new TableInfo.Column("trainingId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudentData.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudentData.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudentData.put("usedTime", new TableInfo.Column("usedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudentData.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveStudentData = new HashSet<TableInfo.ForeignKey>(0);
        // No foreign keys and no indices are expected, matching the CREATE statement, which
        // declares neither.
        final HashSet<TableInfo.Index> _indicesLiveStudentData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveStudentData = new TableInfo("live_student_data", _columnsLiveStudentData, _foreignKeysLiveStudentData, _indicesLiveStudentData);
        final TableInfo _existingLiveStudentData = TableInfo.read(_db, "live_student_data");
        if (! _infoLiveStudentData.equals(_existingLiveStudentData)) {
          return new RoomOpenHelper.ValidationResult(false, "live_student_data(tech.velvivan.componentbase.data.model.LiveStudentData).\n"
                  + " Expected:\n" + _infoLiveStudentData + "\n"
                  + " Found:\n" + _existingLiveStudentData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "78948f7ed6ebc2abcdd168f4f68be4b5", "90356b81a110bc975adb6db16dd9496a");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A missing context is rejected here, because the configuration builder below cannot be
    // created without it.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // Whatever factory the configuration carries builds the helper, so the open callback above is
    // installed into that implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread unless the builder allowed such calls, since the delete and
    // VACUUM below do blocking I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Opened through the base class so the invalidation tracker is synced before the delete runs
      // inside the transaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `live_student_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Executed whether or not the delete committed, flushing the write-ahead log into the main
      // file. The returned cursor is closed immediately, as only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so the step is skipped if a caller still holds
      // one open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are declared, so live_student_data is tracked under its own name
    // with no mapping.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "live_student_data");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // StudentDao declares no type converters, so it maps to an empty list.
    _typeConvertersMap.put(StudentDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public StudentDao liveClassDao() {
    // The fast path returns the cached DAO without locking. When it is null, the check is repeated
    // under the lock so that racing threads build exactly one StudentDataDao_Impl.
    if (_liveStudentDao != null) {
      return _liveStudentDao;
    } else {
      synchronized(this) {
        if(_liveStudentDao == null) {
          _liveStudentDao = new StudentDataDao_Impl(this);
        }
        return _liveStudentDao;
      }
    }
  }
}
