/*
 * Builds the local SQLite store for course records on top of Room, with a single table,
 * course_record. createOpenHelper gives RoomOpenHelper a version-1 delegate that creates, drops,
 * validates and opens that table, then passes the callback to the SQLite helper factory held by
 * the configuration. On open, the delegate records the database and starts the invalidation
 * tracker, which createInvalidationTracker sets to watch course_record alone. courseRecordDao
 * builds one shared DAO on first use. clearAllTables empties the table in a transaction, then
 * checkpoints and vacuums.
 */
package tech.velvivan.jalrivia.course.data.service.local;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.course.dao.CourseRecordApi;
import app.course.dao.CourseRecordDaoImpl;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CourseDatabase_Impl extends CourseDatabase {
  /**
   * Cached DAO, null until the first courseRecordDao call. It is volatile so a thread reading it
   * outside the lock sees a fully assigned reference.
   */
  public volatile CourseRecordApi _courseRecordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate number is the schema version. The two trailing strings are the identity hash,
    // which must equal the one inserted into room_master_table below, and the legacy hash that
    // RoomOpenHelper also accepts when checking an existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is AUTOINCREMENT, so deleted ids are not handed out again. local_created is the only
        // nullable column; every other column rejects NULL on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `course_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `training_type` INTEGER NOT NULL, `promote_type` INTEGER NOT NULL, `evaluation_type` INTEGER NOT NULL, `local_created` INTEGER, `local_id` TEXT NOT NULL, `courseId` INTEGER NOT NULL, `evaluationSerialNo` TEXT NOT NULL, `record` TEXT NOT NULL, `courseParams` TEXT NOT NULL)");
        // With this unique index, inserting a second row whose local_id already exists violates
        // the constraint.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_course_record_local_id` ON `course_record` (`local_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps room_master_table at one row, even when this
        // method runs again after a destructive drop.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a1972dc0db85aa11d56df3c35a632aa')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `course_record`");
        // Each callback is told of the destructive migration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Assigned before the tracker is initialised and before the callbacks below run, so both
        // already see the open database.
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
        // Runs before any migration step, so triggers of this kind are gone before the schema is
        // altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Rebuilds the expected shape of course_record and compares it with what TableInfo.read
        // finds in the file. A difference in a column's type, nullability or primary-key position,
        // or in the local_id index, yields a failed result that prints both shapes.
        final HashMap<String, TableInfo.Column> _columnsCourseRecord = new HashMap<String, TableInfo.Column>(10);
        // The fourth argument is the primary-key position: 1 for id, 0 for every column outside
        // the key.
        _columnsCourseRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("training_type", new TableInfo.Column("training_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("promote_type", new TableInfo.Column("promote_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("evaluation_type", new TableInfo.Column("evaluation_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false here to match the nullable local_created in the CREATE statement;
        // changing only one of the two makes validation fail.
        _columnsCourseRecord.put("local_created", new TableInfo.Column("local_created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("local_id", new TableInfo.Column("local_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("evaluationSerialNo", new TableInfo.Column("evaluationSerialNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("record", new TableInfo.Column("record", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("courseParams", new TableInfo.Column("courseParams", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseRecord = new HashSet<TableInfo.Index>(1);
        // Name, uniqueness and column list must stay identical to the CREATE UNIQUE INDEX
        // statement, or the comparison below fails.
        _indicesCourseRecord.add(new TableInfo.Index("index_course_record_local_id", true, Arrays.asList("local_id")));
        final TableInfo _infoCourseRecord = new TableInfo("course_record", _columnsCourseRecord, _foreignKeysCourseRecord, _indicesCourseRecord);
        final TableInfo _existingCourseRecord = TableInfo.read(_db, "course_record");
        if (! _infoCourseRecord.equals(_existingCourseRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "course_record(tech.velvivan.jalrivia.course.data.model.CourseRecord).\n"
                  + " Expected:\n" + _infoCourseRecord + "\n"
                  + " Found:\n" + _existingCourseRecord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7a1972dc0db85aa11d56df3c35a632aa", "7a7dac56b7f386d59ffe5807d5b9cbf2");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The SQLite configuration builder needs a context, so a configuration without one is rejected
    // before any helper is made.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory chosen in the configuration decides which SQLite implementation receives the
    // open callback built above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the builder allowed it, because the delete,
    // checkpoint and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the base class rather than straight to _db, so invalidation
      // tracking can sync with it.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `course_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs on both the success and the failure path, writing the WAL back into the main file.
      // The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty shadow-table and view maps: the tracker has no FTS or view names to translate and
    // observes course_record directly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "course_record");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO class to the type converter classes it needs. The course DAO needs none, so
    // its list is empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CourseRecordApi.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public CourseRecordApi courseRecordDao() {
    // Double-checked locking. Once the field is set, the unlocked read is the fast path; the
    // second check under the lock stops two threads that both saw null from each building a DAO.
    if (_courseRecordDao != null) {
      return _courseRecordDao;
    } else {
      synchronized(this) {
        if(_courseRecordDao == null) {
          _courseRecordDao = new CourseRecordDaoImpl(this);
        }
        return _courseRecordDao;
      }
    }
  }
}
