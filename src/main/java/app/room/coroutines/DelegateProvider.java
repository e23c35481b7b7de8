package app.room.coroutines;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Gives access to the open helper that an implementation wraps.
 */
public interface DelegateProvider {
    /**
     * Returns the helper that calls are forwarded to.
     */
    SupportSQLiteOpenHelper getDelegate();
}
