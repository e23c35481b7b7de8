/*
 * Suspends while a Room callable runs on one of the database's executors, then returns its result
 * or rethrows its failure. A thread that already holds a transaction keeps it, so that work stays
 * on that thread.
 */
package app.room.coroutines

import androidx.room.RoomDatabase
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable

object CoroutinesRoom {
    @JvmStatic suspend fun <R : Any?> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
        // Already inside an open transaction: call directly
        if (db.isOpen && db.inTransaction()) {
            return callable.call()
        }
        // inTransaction selects the transaction executor instead of the query executor.
        val transactionDispatcher = if (inTransaction) db.transactionExecutor.asCoroutineDispatcher() else db.queryExecutor.asCoroutineDispatcher()
        return withContext(transactionDispatcher) {
            callable.call()
        }
    }
}
