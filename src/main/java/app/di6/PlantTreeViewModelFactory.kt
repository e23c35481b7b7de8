/*
 * Produces a PlantTreeViewModel whose one constructor dependency comes from the Koin scope,
 * matched by type.
 */
package app.di6

import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import app.tree2.PlantTreeViewModel

object PlantTreeViewModelFactory : (Scope, DefinitionParameters) -> PlantTreeViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters)=
        PlantTreeViewModel(scope.get())
}
