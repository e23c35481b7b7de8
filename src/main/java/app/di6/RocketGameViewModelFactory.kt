/*
 * Creates a RocketGameViewModel with one dependency resolved from the Koin scope, typed by the
 * constructor parameter.
 */
package app.di6

import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import app.rocket.RocketGameViewModel

object RocketGameViewModelFactory : (Scope, DefinitionParameters) -> RocketGameViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        RocketGameViewModel(scope.get())
}
