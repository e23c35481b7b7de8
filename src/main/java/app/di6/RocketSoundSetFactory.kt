/*
 * Constructs a RocketSoundSet from a single Koin scope lookup whose type is inferred from the
 * constructor.
 */
package app.di6

import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import course.rocket.RocketSoundSet

object RocketSoundSetFactory : (Scope, DefinitionParameters) -> RocketSoundSet {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) = RocketSoundSet(scope.get())
}
