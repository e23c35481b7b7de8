/*
 * Builds CourseSoundConfig by asking the Koin scope for the one dependency its constructor
 * declares, matched by type.
 */
package app.di6

import app.course.sound.CourseSoundConfig
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object CourseSoundConfigFactory : (Scope, DefinitionParameters) -> CourseSoundConfig {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        CourseSoundConfig(scope.get())
}
