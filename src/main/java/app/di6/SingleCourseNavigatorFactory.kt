/*
 * Builds CourseNavigator with its course repository and storage, each resolved from the scope by
 * the named parameter's type.
 */
package app.di6

import app.navigation.CourseNavigator
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object SingleCourseNavigatorFactory : (Scope, DefinitionParameters) -> CourseNavigator {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        CourseNavigator(
            courseRepository = scope.get(),
            storage = scope.get()
        )
}
