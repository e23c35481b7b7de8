package app.observer

/**
 * A queue of tasks whose running state is kept in the shared [store].
 */
class TaskQueue(@JvmField val store: TaskStore) {

    /**
     * Called once [queue] has finished its work: it is no longer counted as running.
     */
    fun onFinished(queue: TaskQueue) {
        synchronized(store.lock) {
            store.running.remove(queue)
        }
    }
}
