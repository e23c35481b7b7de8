package app.observer

/**
 * Shared bookkeeping of task queues: the queues currently running and those waiting to run. Both
 * sets are only read or changed while holding [lock].
 */
class TaskStore {

    @JvmField
    val lock = Any()

    @JvmField
    val running: MutableSet<Any> = HashSet()

    @JvmField
    val pending: MutableSet<Any> = HashSet()
}
