/*
 * Creates a CourseStateViewModel, taking its only constructor dependency from the Koin scope by
 * the parameter's type.
 */
package app.di6

import jalrivia.viewmodel.CourseStateViewModel
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object CourseStateViewModelFactory : (Scope, DefinitionParameters) -> CourseStateViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        CourseStateViewModel(scope.get())
}
