/*
 * Builds a TreeSoundHelper from one Koin scope lookup typed by the helper's constructor parameter.
 */
package app.di6

import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import app.tree2.TreeSoundHelper

object TreeSoundHelperFactory : (Scope, DefinitionParameters) -> TreeSoundHelper {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        TreeSoundHelper(scope.get())
}
