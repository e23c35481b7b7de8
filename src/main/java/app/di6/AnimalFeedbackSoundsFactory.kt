/*
 * Builds AnimalFeedbackSounds, filling its single constructor argument with whatever the Koin
 * scope resolves for that parameter's type.
 */
package app.di6

import galnotro.AnimalFeedbackSounds
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object AnimalFeedbackSoundsFactory : (Scope, DefinitionParameters) -> AnimalFeedbackSounds {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        AnimalFeedbackSounds(scope.get())
}
