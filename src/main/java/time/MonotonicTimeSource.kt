/*
 * Singleton time source in nanoseconds, matching System.nanoTime's own unit.
 */
package time

import java.util.concurrent.TimeUnit

internal object MonotonicTimeSource : AbstractTimeSource(TimeUnit.NANOSECONDS) {
    override fun toString(): String {
        return "TimeSource(System.nanoTime())"
    }
}
