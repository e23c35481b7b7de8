/*
 * Builds a SoundPlayer with the one argument the Koin scope resolves for its constructor.
 */
package app.di6

import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import sound.SoundPlayer

object SoundPlayerFactory : (Scope, DefinitionParameters) -> SoundPlayer {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        SoundPlayer(scope.get())
}
