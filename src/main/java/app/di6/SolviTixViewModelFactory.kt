/*
 * Produces a SolviTixViewModel, taking its single constructor dependency from the Koin scope by
 * type.
 */
package app.di6

import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import solvitix.SolviTixViewModel

object SolviTixViewModelFactory : (Scope, DefinitionParameters) -> SolviTixViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        SolviTixViewModel(scope.get())
}
