/*
 * Marks an instant with System.nanoTime and later measures the time elapsed since then as the
 * nanoTime difference. That difference is expressed as a Duration in the unit that the subclass
 * passes in. Each mark keeps its own start value and its source.
 */
package time

import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.toDuration
import kotlin.time.toDurationUnit

abstract class AbstractTimeSource(protected val unit: TimeUnit) {
    open fun markNow(): TimeMark {
        return MonotonicMark(System.nanoTime(), this)
    }

    private class MonotonicMark(val startedAt: Long, val source: AbstractTimeSource) : TimeMark() {
        override fun elapsedNow(): Duration {
            val duration = System.nanoTime() - startedAt

            return duration.toDuration(source.unit.toDurationUnit())
        }
    }
}
