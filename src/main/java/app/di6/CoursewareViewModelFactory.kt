/*
 * Supplies a CoursewareViewModel whose single constructor argument comes from a typed get on the
 * Koin scope.
 */
package app.di6

import courseware.CoursewareViewModel
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object CoursewareViewModelFactory : (Scope, DefinitionParameters) -> CoursewareViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        CoursewareViewModel(scope.get())
}
