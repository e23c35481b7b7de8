/*
 * Builds CourseRepository from four scope lookups, each typed by the matching constructor
 * parameter in order, so constructor changes alter what Koin must provide.
 */
package app.di6

import ug.CourseRepository
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object SingleCourseRepositoryFactory : (Scope, DefinitionParameters) -> CourseRepository {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): CourseRepository {
        return CourseRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
