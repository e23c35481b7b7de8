/*
 * Single entry point for taking marks, delegating to MonotonicTimeSource's nanoTime-based marks.
 */
package time

object TimeSourceHolder {
    private val source: MonotonicTimeSource = MonotonicTimeSource

    fun markNow() = source.markNow()

    override fun toString(): String {
        return "TimeSource(System.nanoTime())"
    }
}
