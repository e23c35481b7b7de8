/*
 * Constructs a LanriRiaViewModel, resolving its one constructor dependency from the Koin scope by
 * inferred type.
 */
package app.di6

import app.lanriria.LanriRiaViewModel
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object LanriRiaViewModelFactory : (Scope, DefinitionParameters) -> LanriRiaViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        LanriRiaViewModel(scope.get())
}
