package app.di6

import yd.a
import android.content.Context
import course.newrace.car.RaceSoundPack

/**
 * A new RaceSoundPack per request, built from the unqualified Context binding.
 */
object ContextBoundFactoryDefinitionB : Function2<yd.a_2, vd.a_2, RaceSoundPack> {

    override fun invoke(p1: yd.a_2, p2: vd.a_2): RaceSoundPack {
        var ctx = p1
        return RaceSoundPack(
            context = ctx.a(Context::class, null, null) as Context
        )
    }
}
