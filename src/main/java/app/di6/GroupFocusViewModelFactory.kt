/*
 * Produces a GroupFocusViewModel, pulling its lone constructor dependency from the Koin scope by
 * the declared parameter type.
 */
package app.di6

import jalrivia.viewmodel.GroupFocusViewModel
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object GroupFocusViewModelFactory : (Scope, DefinitionParameters) -> GroupFocusViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GroupFocusViewModel(scope.get())
}
