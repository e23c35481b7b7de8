/*
 * Produces a WordShowCourseConfig, filling its only constructor argument with what the Koin scope
 * returns for that type.
 */
package app.di6

import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import app.wordshow.WordShowCourseConfig

object WordShowCourseConfigFactory : (Scope, DefinitionParameters) -> WordShowCourseConfig {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        WordShowCourseConfig(scope.get())
}
