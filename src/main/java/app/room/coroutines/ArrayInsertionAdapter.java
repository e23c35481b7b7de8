package app.room.coroutines;

import androidx.room.d_2;

import sqlite.Statement;

public abstract class ArrayInsertionAdapter<T> extends SharedSQLiteStatement {
    public ArrayInsertionAdapter(d_2 database) {
        super(database);
    }

    public abstract void bind(Statement statement, T entity);

    /**
     * One acquired statement is reused for every entity and the affected rows are summed. An empty
     * array returns 0. The statement is released even when a row fails.
     */
    public final int insertAndCount(T[] entities) {
        Statement stmt = acquire();
        try {
            int total = 0;
            for (T entity : entities) {
                bind(stmt, entity);
                total += stmt.executeUpdateDelete();
            }
            return total;
        } finally {
            release(stmt);
        }
    }
}
