/*
 * Each invocation constructs a new FocusExoAudioPlayer from one scope-resolved dependency.
 */
package app.di4

import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import focus.player.FocusExoAudioPlayer

val ViewFactoryModule: Scope.(DefinitionParameters) -> FocusExoAudioPlayer = {
    FocusExoAudioPlayer(get())
}
