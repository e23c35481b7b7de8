/*
 * Builds a RaceSoundPack from the unqualified Context binding of the scope it is called with;
 * parameters in p2 are ignored.
 */
package app.di6

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.content.Context
import course.newrace.car.RaceSoundPack

object ContextBoundFactoryDefinitionB : Function2<Scope, ParametersHolder, RaceSoundPack> {

    override fun invoke(p1: Scope, p2: ParametersHolder): RaceSoundPack {
        return RaceSoundPack(
            context = p1.get(Context::class, null, null)
        )
    }
}
