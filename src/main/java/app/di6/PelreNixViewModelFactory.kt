/*
 * Creates a PelreNixViewModel, filling its sole constructor argument through a type-inferred get
 * on the scope.
 */
package app.di6

import oh.PelreNixViewModel
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object PelreNixViewModelFactory : (Scope, DefinitionParameters) -> PelreNixViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        PelreNixViewModel(scope.get())
}
