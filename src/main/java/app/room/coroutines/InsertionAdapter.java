/*
 * Inserts one entity through the shared statement obtained from acquire. The subclass's bind fills
 * in the arguments, and executeInsert runs the statement.
 */
package app.room.coroutines;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class InsertionAdapter<T> extends SharedSQLiteStatement {

    public InsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, T t);

    public final void insert(T entity) {
        SupportSQLiteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            stmt.executeInsert();
        } catch (Throwable t) {
            release(stmt);
            throw t;
        }
        // the shared statement is free for reuse again
        release(stmt);
    }
}
