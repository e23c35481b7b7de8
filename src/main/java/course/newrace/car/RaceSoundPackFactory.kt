/*
 * Supplies a RaceSoundPack; each invocation builds a new one from the held context.
 */
package course.newrace.car

import android.content.Context

class RaceSoundPackFactory(private val context: Context) : () -> RaceSoundPack {
    override fun invoke(): RaceSoundPack {
        return RaceSoundPack(context)
    }
}
