/*
 * Creates an AttentionCounterViewModel whose one constructor dependency is looked up in the Koin
 * scope by its declared type.
 */
package app.di6

import jalrivia.viewmodel.AttentionCounterViewModel
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object AttentionCounterViewModelFactory : (Scope, DefinitionParameters) -> AttentionCounterViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        AttentionCounterViewModel(scope.get())
}
