/*
 * Builds a CourseRecordRepository over the CourseDatabase resolved from the scope; the explicit
 * type argument fixes the lookup to that database type.
 */
package app.di6

import app.course.dao.CourseRecordRepository
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import tech.velvivan.jalrivia.course.data.service.local.CourseDatabase

object SingleCourseDaoFactory : (Scope, DefinitionParameters) -> CourseRecordRepository {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): CourseRecordRepository {
        return CourseRecordRepository(scope.get<CourseDatabase>())
    }
}
