/*
 * Runs one shared compiled statement once for each array element and returns the total of the row
 * counts that executeUpdateDelete reports. Subclasses bind each entity's values into the
 * statement.
 */
package app.room.coroutines;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class ArrayInsertionAdapter<T> extends SharedSQLiteStatement {
    public ArrayInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, T entity);

    public final int insertAndCount(T[] entities) {
        SupportSQLiteStatement stmt = acquire();
        try {
            int total = 0;
            for (T entity : entities) {
                bind(stmt, entity);
                total += stmt.executeUpdateDelete();
            }
            // An empty array returns 0. The finally block releases the shared statement even if
            // bind or execution throws.
            return total;
        } finally {
            release(stmt);
        }
    }
}
