/*
 * Stores and reads live student rows in the live_student_data table through Room. It offers one
 * full-row insert, four updates that each rewrite a subset of columns for the row with a given id,
 * a read of all rows, and a delete of all rows. The constructor builds every statement adapter
 * once, and each method hands its work to CoroutinesRoom.execute as a Callable, which returns
 * either the result or Room's suspension marker. Every write runs in a transaction that commits
 * only when setTransactionSuccessful is reached, so an error part-way leaves the table unchanged.
 * In each bind, placeholder positions must match the column order in that adapter's SQL.
 */
package app.liveclass2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.TransactionElement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DebugKt;
import kotlinx.coroutines.Dispatchers;

import tech.velvivan.componentbase.data.model.LiveStudentData;
import tech.velvivan.componentbase.data.model.StudentDataOnlyPart;
import tech.velvivan.componentbase.data.model.StudentDataPart;
import tech.velvivan.componentbase.data.model.StudentGroupPart;
import tech.velvivan.componentbase.data.model.StudentInfoPart;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StudentDataDao_Impl implements StudentDao {
    /**
     * Every adapter and statement below is bound to this database, and every method runs its
     * transaction or query against it.
     */
    public final RoomDatabase database;

    /**
     * Writes whole LiveStudentData rows, all 17 columns; only saveStudents uses it.
     */
    public final EntityInsertionAdapter<LiveStudentData> liveStudentInsertAdapter;
    /**
     * Each of the four update adapters rewrites a different subset of columns for the row whose id
     * matches; columns outside that subset keep their stored values.
     */
    public final EntityDeletionOrUpdateAdapter<StudentDataOnlyPart> studentDataOnlyUpdateAdapter;
    public final EntityDeletionOrUpdateAdapter<StudentInfoPart> studentInfoUpdateAdapter;
    public final EntityDeletionOrUpdateAdapter<StudentDataPart> studentDataUpdateAdapter;
    public final EntityDeletionOrUpdateAdapter<StudentGroupPart> studentGroupUpdateAdapter;
    /**
     * Parameterless DELETE used by clearAll, which acquires and releases it on each call.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public StudentDataDao_Impl(RoomDatabase database) {
        this.database = database;
        this.liveStudentInsertAdapter = new EntityInsertionAdapter<LiveStudentData>(database) {
            @Override
            public String createQuery() {
                // On a conflict with an existing row on a unique key, OR REPLACE deletes the old
                // row and inserts this one instead of failing, so saving the same student again
                // overwrites it rather than throwing.
                return "INSERT OR REPLACE INTO `live_student_data`" +
                        " (`id`," +
                        "`username`,`nickname`,`avatar`,`focus`,`headbandSn`,`timeStamp`,`headbandConnected`,`headbandContacted`,`isLowPower`,`groupId`,`groupName`,`trainingId`,`identifier`,`score`,`usedTime`,`finished`)" +
                        " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder indexes are 1-based and follow the column list above: id is 1 and
            // finished is 17. If the SQL columns are reordered without reordering these binds,
            // values are written into the wrong columns.
            @Override
            public void bind(SupportSQLiteStatement statement, LiveStudentData data) {
                statement.bindLong(1, data.getId());

                // Nullable text columns get an explicit NULL, because SQLite's bindString does not
                // accept a null value.
                if (data.getUsername() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, data.getUsername());
                }

                if (data.getNickname() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, data.getNickname());
                }

                if (data.getAvatar() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, data.getAvatar());
                }

                // focus is a nullable boxed Integer; checking for null first avoids the
                // NullPointerException that unboxing it for bindLong would raise.
                if (data.getFocus() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, data.getFocus());
                }

                if (data.getHeadbandSn() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, data.getHeadbandSn());
                }

                statement.bindLong(7, data.getTimeStamp());
                // Booleans are stored as 1 or 0; getStudents reads any nonzero value back as true.
                statement.bindLong(8, data.getHeadbandConnected() ? 1L : 0L);
                statement.bindLong(9, data.getHeadbandContacted() ? 1L : 0L);
                statement.bindLong(10, data.isLowPower() ? 1L : 0L);
                statement.bindLong(11, data.getGroupId());

                if (data.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, data.getGroupName());
                }

                statement.bindLong(13, data.getTrainingId());

                if (data.getIdentifier() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, data.getIdentifier());
                }

                statement.bindLong(15, data.getScore());
                statement.bindLong(16, data.getUsedTime());
                statement.bindLong(17, data.getFinished() ? 1L : 0L);
            }
        };
        // Touches only trainingId, identifier, score, usedTime and finished; the name, avatar,
        // headband and group columns keep their stored values.
        this.studentDataOnlyUpdateAdapter = new EntityDeletionOrUpdateAdapter<StudentDataOnlyPart>(database) {
            @Override
            public String createQuery() {
                // id is bound twice: SET writes the same id back, so it stays unchanged, and WHERE
                // finds the row. A part whose id has no row updates nothing and raises no error.
                // OR ABORT makes a constraint violation throw, which rolls back the caller's
                // transaction.
                return "UPDATE OR ABORT `live_student_data` SET `id` = ?,`trainingId` = ?,`identifier` = ?,`score` = ?,`usedTime` = ?,`finished` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StudentDataOnlyPart data) {
                statement.bindLong(1, data.getId());

                statement.bindLong(2, data.getTrainingId());

                if (data.getIdentifier() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, data.getIdentifier());
                }

                statement.bindLong(4, data.getScore());
                statement.bindLong(5, data.getUsedTime());
                statement.bindLong(6, data.getFinished() ? 1L : 0L);
                // Index 7 is the WHERE id; left unbound it would be NULL, and `id = NULL` matches
                // no row.
                statement.bindLong(7, data.getId());
            }
        };
        // Rewrites name, focus and headband state: username, nickname, focus, headbandSn,
        // timeStamp and the three flags. Avatar, training results and group are left untouched.
        this.studentInfoUpdateAdapter = new EntityDeletionOrUpdateAdapter<StudentInfoPart>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `live_student_data` SET `id` = ?,`username` = ?,`nickname` = ?,`focus` = ?,`headbandSn` = ?,`timeStamp` = ?,`headbandConnected` = ?,`headbandContacted` = ?,`isLowPower` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StudentInfoPart data) {
                statement.bindLong(1, data.getId());

                if (data.getUsername() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, data.getUsername());
                }

                if (data.getNickname() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, data.getNickname());
                }

                if (data.getFocus() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, data.getFocus());
                }

                if (data.getHeadbandSn() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, data.getHeadbandSn());
                }

                statement.bindLong(6, data.getTimeStamp());
                statement.bindLong(7, data.getHeadbandConnected() ? 1L : 0L);
                statement.bindLong(8, data.getHeadbandContacted() ? 1L : 0L);
                statement.bindLong(9, data.isLowPower() ? 1L : 0L);
                // The last index is the WHERE id, so there are 10 placeholders for 9 SET columns.
                statement.bindLong(10, data.getId());
            }
        };
        // Combines the two adapters above in one statement: name, headband and training-result
        // columns. avatar, groupId and groupName are not written.
        this.studentDataUpdateAdapter = new EntityDeletionOrUpdateAdapter<StudentDataPart>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `live_student_data` SET `id` = ?,`username` = ?,`nickname` = ?,`focus` = ?,`headbandSn` = ?,`timeStamp` = ?,`headbandConnected` = ?,`headbandContacted` = ?,`isLowPower` = ?,`trainingId` = ?,`identifier` = ?,`score` = ?,`usedTime` = ?,`finished` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StudentDataPart data) {
                statement.bindLong(1, data.getId());

                if (data.getUsername() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, data.getUsername());
                }

                if (data.getNickname() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, data.getNickname());
                }

                if (data.getFocus() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, data.getFocus());
                }

                if (data.getHeadbandSn() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, data.getHeadbandSn());
                }

                statement.bindLong(6, data.getTimeStamp());
                statement.bindLong(7, data.getHeadbandConnected() ? 1L : 0L);
                statement.bindLong(8, data.getHeadbandContacted() ? 1L : 0L);
                statement.bindLong(9, data.isLowPower() ? 1L : 0L);
                statement.bindLong(10, data.getTrainingId());

                if (data.getIdentifier() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, data.getIdentifier());
                }

                statement.bindLong(12, data.getScore());
                statement.bindLong(13, data.getUsedTime());
                statement.bindLong(14, data.getFinished() ? 1L : 0L);
                // The 15th placeholder is the WHERE id, after 14 SET columns.
                statement.bindLong(15, data.getId());
            }
        };
        // Moves a student between groups by rewriting only groupId and groupName.
        this.studentGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<StudentGroupPart>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `live_student_data` SET `id` = ?,`groupId` = ?,`groupName` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StudentGroupPart data) {
                statement.bindLong(1, data.getId());
                statement.bindLong(2, data.getGroupId());

                if (data.getGroupName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, data.getGroupName());
                }

                statement.bindLong(4, data.getId());
            }
        };
        // Has no placeholders, so it needs no binding and removes every row of the table.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM live_student_data";
            }
        };
    }

    /**
     * Inserts or replaces each student in list order inside one transaction. The `true` flag makes
     * Room run the callable on its transaction dispatcher. An empty list commits an empty
     * transaction.
     */
    @Override
    public Object saveStudents(final List<LiveStudentData> students, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Throws if called from a coroutine context inherited from a suspending
                // transaction, where this blocking access is not allowed; it runs before
                // beginTransaction.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();

                try {
                    EntityInsertionAdapter<LiveStudentData> adapter = liveStudentInsertAdapter;
                    // Held until the finally below releases it, even if an insert throws part-way
                    // through.
                    SupportSQLiteStatement statement = adapter.acquire();
                    try {
                        for (LiveStudentData student : students) {
                            // Binds this student through bind() above and executes the INSERT OR
                            // REPLACE.
                            adapter.insert(student);
                        }
                    } finally {
                        adapter.release(statement);
                    }
                    // Reached only when every insert succeeded; if any insert throws,
                    // endTransaction rolls back all rows written so far in this call.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Commits if the transaction was marked successful, otherwise rolls it back.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Reads every row with no filter, in whatever order SQLite returns them, and maps each row to
     * a LiveStudentData. An empty table gives an empty list.
     */
    @Override
    public Object getStudents(Continuation<? super List<LiveStudentData>> continuation) {
        // Takes zero bind arguments. The query comes from Room's pool and is released inside
        // call(), so each StudentQuery can run only once.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM live_student_data", 0);
        CancellationSignal signal = new CancellationSignal();
        RoomDatabase db = this.database;

        class StudentQuery implements Callable<List<LiveStudentData>> {
            @Override
            public List<LiveStudentData> call() {
                // false tells Room not to copy the cursor first, so rows are read straight from
                // it.
                Cursor cursor = DBUtil.query(database, query, false, null);

                try {
                    // Column indexes are looked up by name once, before the loop; a missing column
                    // throws IllegalArgumentException instead of reading the wrong slot.
                    int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnUsername = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    int columnNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
                    int columnAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
                    int columnFocus = CursorUtil.getColumnIndexOrThrow(cursor, "focus");
                    int columnHeadbandSn = CursorUtil.getColumnIndexOrThrow(cursor, "headbandSn");
                    int columnTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                    int columnHeadbandConnected = CursorUtil.getColumnIndexOrThrow(cursor, "headbandConnected");
                    int columnHeadbandContacted = CursorUtil.getColumnIndexOrThrow(cursor, "headbandContacted");
                    int columnIsLowPower = CursorUtil.getColumnIndexOrThrow(cursor, "isLowPower");
                    int columnGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                    int columnGroupName = CursorUtil.getColumnIndexOrThrow(cursor, "groupName");
                    int columnTrainingId = CursorUtil.getColumnIndexOrThrow(cursor, "trainingId");
                    int columnIdentifier = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
                    int columnScore = CursorUtil.getColumnIndexOrThrow(cursor, "score");
                    int columnUsedTime = CursorUtil.getColumnIndexOrThrow(cursor, "usedTime");
                    int columnFinished = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
                    // Sized to the row count so the list does not need to grow while it fills.
                    List<LiveStudentData> list = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        long studentId = cursor.getLong(columnId);
                        // Nullable columns are checked with isNull first; id, timeStamp, the
                        // flags, groupId, trainingId, score and usedTime are read directly as
                        // numbers.
                        String username = cursor.isNull(columnUsername) ? null : cursor.getString(columnUsername);
                        String nickname = cursor.isNull(columnNickname) ? null : cursor.getString(columnNickname);
                        String avatar = cursor.isNull(columnAvatar) ? null : cursor.getString(columnAvatar);
                        // focus stays null when the column is NULL, matching how the insert binds
                        // a null Integer.
                        Integer focus = cursor.isNull(columnFocus) ? null : cursor.getInt(columnFocus);
                        String headbandSn = cursor.isNull(columnHeadbandSn) ? null : cursor.getString(columnHeadbandSn);
                        long timeStamp = cursor.getLong(columnTimeStamp);
                        // Any nonzero stored value reads as true, so the 1 and 0 written by bind
                        // come back as true and false.
                        boolean headbandConnected = cursor.getInt(columnHeadbandConnected) != 0;
                        boolean headbandContacted = cursor.getInt(columnHeadbandContacted) != 0;
                        boolean isLowPower = cursor.getInt(columnIsLowPower) != 0;
                        long groupId = cursor.getLong(columnGroupId);
                        String groupName = cursor.isNull(columnGroupName) ? null : cursor.getString(columnGroupName);
                        long trainingId = cursor.getLong(columnTrainingId);
                        String identifier = cursor.isNull(columnIdentifier) ? null : cursor.getString(columnIdentifier);
                        int score = cursor.getInt(columnScore);
                        int usedTime = cursor.getInt(columnUsedTime);
                        boolean finished = cursor.getInt(columnFinished) != 0;
                        list.add(new LiveStudentData(studentId, username, nickname, avatar, focus, headbandSn, timeStamp, headbandConnected,
                                headbandContacted, isLowPower, groupId, groupName, trainingId, identifier, score, usedTime, finished));
                    }
                    return list;
                } finally {
                    // The cursor is closed and the pooled query released even if mapping throws.
                    cursor.close();
                    query.release();
                }
            }
        }
        StudentQuery callable = new StudentQuery();

        Object result;
        // When the database is open and a transaction is already active, the query runs directly
        // on the caller's thread inside that transaction, and the list itself is returned instead
        // of a suspension marker.
        if (db.isOpen() && db.inTransaction()) {
            result = callable.call();
        } else {
            // Runs the query on the database's query dispatcher and suspends until it completes;
            // cancelling the caller cancels the signal.
            result = CoroutinesRoom.execute(db, false, signal, callable, continuation);
        }
        return result;
    }

    /**
     * Rewrites only the training-result columns of each part's row, all parts in one transaction;
     * a constraint failure on any part rolls back the whole batch. The update count from
     * handleMultiple is discarded.
     */
    @Override
    public Object resetDataOnlyParts(final StudentDataOnlyPart[] parts, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();

                try {
                    // Binds and executes the UPDATE once for each array element, in array order.
                    studentDataOnlyUpdateAdapter.handleMultiple(parts);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Updates the name, focus and headband columns of each part's row by id, in one transaction.
     * No row is removed, and ids with no row are skipped without error.
     */
    @Override
    public Object deleteInfoParts(final StudentInfoPart[] parts, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();

                try {
                    studentInfoUpdateAdapter.handleMultiple(parts);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Updates groupId and groupName of each part's row by id, in one transaction; no row is
     * removed.
     */
    @Override
    public Object deleteGroupParts(final StudentGroupPart[] parts, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();

                try {
                    studentGroupUpdateAdapter.handleMultiple(parts);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Updates the name, headband and training-result columns of each part's row by id, in one
     * transaction. No row is removed, and avatar and group columns keep their values.
     */
    @Override
    public Object deleteDataParts(final StudentDataPart[] parts, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();

                try {
                    studentDataUpdateAdapter.handleMultiple(parts);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes every row in one transaction. Unlike the other writers, it acquires its statement
     * before the transaction begins and releases it after the transaction ends, on both the
     * success and failure paths.
     */
    @Override
    public Object clearAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = deleteAllStatement.acquire();
                database.assertNotSuspendingTransaction();
                database.beginTransaction();

                Unit result;
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    result = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    database.endTransaction();
                    deleteAllStatement.release(statement);
                    throw throwable;
                }
                // Commits, because setTransactionSuccessful was reached.
                database.endTransaction();
                // Frees the shared statement for reuse.
                deleteAllStatement.release(statement);
                return result;
            }
        }, continuation);
    }
}
