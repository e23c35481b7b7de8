/*
 * Abstract handle to a moment that reports how much time has elapsed since it.
 */
package time

import kotlin.time.Duration

public abstract class TimeMark {
    public abstract fun elapsedNow(): Duration
}
