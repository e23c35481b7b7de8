/*
 * Produces a BaseCourseViewModel, resolving its sole constructor argument from the given Koin
 * scope through type inference on get.
 */
package app.di6

import jalrivia.viewmodel.BaseCourseViewModel
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object BaseCourseViewModelFactory : (Scope, DefinitionParameters) -> BaseCourseViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        BaseCourseViewModel(scope.get())
}
