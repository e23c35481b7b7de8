/*
 * Creates a LanriRiaSoundPlayer whose only constructor argument is whatever the Koin scope returns
 * for that type.
 */
package app.di6

import app.lanriria.LanriRiaSoundPlayer
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object LanriRiaSoundPlayerFactory : (Scope, DefinitionParameters) -> LanriRiaSoundPlayer {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        LanriRiaSoundPlayer(scope.get())
}
