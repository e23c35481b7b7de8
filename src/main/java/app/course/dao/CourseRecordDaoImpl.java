/*
 * Stores and deletes course_record rows in a Room database. The constructor builds one
 * insert-or-replace adapter and two reusable delete statements, and the three suspend-style
 * methods share them. Each method hands CoroutinesRoom.execute the database, the flag true, a
 * Callable and the caller's continuation, and returns what execute returns. Inside each Callable
 * the work runs in a transaction that is marked successful only after the statement completes, and
 * the transaction is ended in a finally block, so a thrown exception leaves it unmarked. Delete
 * statements are acquired per call and released in that same finally block.
 */
package app.course.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;

import tech.velvivan.jalrivia.course.data.model.CourseRecord;

import androidx.room.RoomDatabase;

import app.room.coroutines.CoroutinesRoom;
import app.room.coroutines.InsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

public final class CourseRecordDaoImpl implements CourseRecordApi {
    public final RoomDatabase database;

    public final InsertionAdapter<CourseRecord> insertionAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteByLocalIdStatement;

    public CourseRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter<CourseRecord>(database) {
            @Override
            public String createQuery() {
                // Binding the id through nullif(?, 0) turns an id of 0 into NULL, so SQLite
                // assigns a new key; any other id is stored as given, and OR REPLACE overwrites a
                // row that conflicts on a unique key instead of failing. Example: id 0 inserts a
                // fresh row, while id 7 with row 7 present replaces row 7.
                return "INSERT OR REPLACE INTO `course_record` (`id`,`training_type`,`promote_type`,`evaluation_type`,`local_created`,`local_id`,`courseId`,`evaluationSerialNo`,`record`,`courseParams`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CourseRecord value) {
                // Indexes are 1-based and follow the column order in the query above. The id, the
                // three type fields and courseId are bound directly, while each nullable field is
                // checked first and bound as SQL NULL when absent.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getTrainingType());
                statement.bindLong(3, value.getPromoteType());
                statement.bindLong(4, value.getEvaluationType());
                if (value.getLocalCreated() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getLocalCreated());
                }
                if (value.getLocalId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getLocalId());
                }
                statement.bindLong(7, value.getCourseId());
                if (value.getEvaluationSerialNo() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getEvaluationSerialNo());
                }
                if (value.getRecord() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getRecord());
                }
                if (value.getCourseParams() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getCourseParams());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM course_record";
            }
        };
        this.deleteByLocalIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM course_record WHERE local_id = ?";
            }
        };
    }

    @Override
    public Object insertRecord(final CourseRecord record, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(
                database, true, new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        database.assertNotMainThread();
                        database.beginTransaction();
                        try {
                            // setTransactionSuccessful is reached only if insert returns, so a
                            // failed insert is rolled back when endTransaction runs in the finally
                            // block.
                            insertionAdapter.insert(record);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }, $completion);
    }

    @Override
    public Object deleteRecord(final String localId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(
                database, true, new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        final SupportSQLiteStatement _stmt = deleteByLocalIdStatement.acquire();
                        // A null localId binds SQL NULL, and since local_id = NULL is never true
                        // in SQL, that call deletes no rows.
                        if (localId == null) {
                            _stmt.bindNull(1);
                        } else {
                            _stmt.bindString(1, localId);
                        }
                        database.assertNotMainThread();
                        database.beginTransaction();
                        try {
                            // The count of deleted rows is discarded and callers get only Unit, so
                            // deleting an unknown localId is not reported.
                            _stmt.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                            // Release comes after endTransaction and sits in finally, so the
                            // shared statement goes back for reuse even when execution throws.
                            deleteByLocalIdStatement.release(_stmt);
                        }
                    }
                }, $completion);
    }

    @Override
    public Object clearRecords(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(
                database, true, new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        // The statement has no parameters and removes every row of the table.
                        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                        database.assertNotMainThread();
                        database.beginTransaction();
                        try {
                            _stmt.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                            deleteAllStatement.release(_stmt);
                        }
                    }
                }, $completion);
    }
}
