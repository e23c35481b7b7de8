package coroutine

/**
 * Boxes a completion state whose value is not a plain result yet; runUndispatched unwraps it.
 */
class Uninitialized<T>(@JvmField val value: T)
