/*
 * Creates a TipSoundPlayer whose only constructor dependency is looked up in the Koin scope by
 * type.
 */
package app.di6

import app.sound.TipSoundPlayer
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object TipSoundPlayerFactory : (Scope, DefinitionParameters) -> TipSoundPlayer {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        TipSoundPlayer(scope.get())
}
