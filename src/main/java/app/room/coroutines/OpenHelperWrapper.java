package app.room.coroutines;

import java.util.Objects;

import sqlite.Database;
import sqlite.OpenHelper;

/**
 * Name and write-ahead-logging calls are forwarded to delegate, which must be set before they are
 * used.
 */
public final class OpenHelperWrapper implements OpenHelper, DelegateProvider {

    public OpenHelper delegate;
    public WrappedDatabase database;

    @Override
    public OpenHelper getDelegate() {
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
    public Database getWritableDatabase() {

        Objects.requireNonNull(database);

        throw null;
    }

    public static final class WrappedDatabase implements Database {

    }

    /**
     * Throws any Throwable, checked ones included, without declaring it. The return type only lets
     * callers write "throw rethrowUnchecked(t)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
