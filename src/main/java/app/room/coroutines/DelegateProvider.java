package app.room.coroutines;

import sqlite.OpenHelper;

/**
 * Gives access to the open helper that an implementation wraps.
 */
public interface DelegateProvider {
    /**
     * Returns the helper that calls are forwarded to.
     */
    OpenHelper getDelegate();
}
