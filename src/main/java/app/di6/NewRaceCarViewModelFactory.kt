/*
 * Builds a NewRaceCarViewModel with the single constructor dependency that the Koin scope resolves
 * for its parameter type.
 */
package app.di6

import course.newrace.car.NewRaceCarViewModel
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object NewRaceCarViewModelFactory : (Scope, DefinitionParameters) -> NewRaceCarViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        NewRaceCarViewModel(scope.get())
}
