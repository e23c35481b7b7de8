/*
 * Wraps another SupportSQLiteOpenHelper held in delegate and exposes it through DelegateProvider.
 * The database name and the write-ahead logging setting are passed straight through to the
 * delegate.
 */
package app.room.coroutines;

import java.util.Objects;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class OpenHelperWrapper implements SupportSQLiteOpenHelper, DelegateProvider {

    public SupportSQLiteOpenHelper delegate;
    public WrappedDatabase database;

    @Override
    public SupportSQLiteOpenHelper getDelegate() {
      return delegate;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public void close() {
        try {
            throw null;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {

        Objects.requireNonNull(database);

        throw null;
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        // A request for a readable database takes the same path as a request for a writable one.
        return getWritableDatabase();
    }

    public abstract static class WrappedDatabase implements SupportSQLiteDatabase {

    }

    /**
     * T is erased, so this cast is not checked at runtime, and any Throwable is rethrown as is,
     * checked ones included, without a throws clause. The RuntimeException return type only lets
     * callers write throw rethrowUnchecked(t).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
