/*
 * Gives Koin a function that creates CoursewareViewModel from the scope that resolves it.
 */
package app.di6

import courseware.CoursewareViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a CoursewareViewModel on the course module's CourseRepository.
 */
object CoursewareViewModelDefinition : Function2<Scope, ParametersHolder, CoursewareViewModel> {
    /**
     * Each call makes a new instance, and Koin throws when no CourseRepository is defined.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): CoursewareViewModel =
        CoursewareViewModel(p1.get(CourseRepository::class, null, null))
}
