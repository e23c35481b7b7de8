/*
 * Builds a FeedbackSoundPlayer; its one constructor argument is resolved from the Koin scope by
 * inferred type.
 */
package app.di6

import app.sound.FeedbackSoundPlayer
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object FeedbackSoundPlayerFactory : (Scope, DefinitionParameters) -> FeedbackSoundPlayer {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        FeedbackSoundPlayer(scope.get())
}
