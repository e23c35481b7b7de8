package app.room.coroutines;

import androidx.room.d_2;

import sqlite.Statement;

public abstract class InsertionAdapter<T> extends SharedSQLiteStatement {

    public InsertionAdapter(d_2 database) {
        super(database);
    }

    public abstract void bind(Statement statement, T t);

    /**
     * Binds and runs one insert on the shared statement. On failure the statement is released
     * before the error propagates.
     */
    public final void insert(T entity) {
        Statement stmt = acquire();
        try {
            bind(stmt, entity);
            stmt.executeInsert();
        } catch (Throwable t) {
            release(stmt);
            throw t;
        }
        // the shared statement is free for reuse again
        if (stmt == cachedStatement) {
            inUse.set(false);
        }
    }
}
