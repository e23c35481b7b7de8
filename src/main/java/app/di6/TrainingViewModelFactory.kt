/*
 * Constructs a TrainingViewModel, resolving its lone constructor argument from the Koin scope
 * through an inferred type.
 */
package app.di6

import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import training.TrainingViewModel

object TrainingViewModelFactory : (Scope, DefinitionParameters) -> TrainingViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        TrainingViewModel(scope.get())
}
