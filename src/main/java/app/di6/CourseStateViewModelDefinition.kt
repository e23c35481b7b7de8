/*
 * Gives Koin a function that creates CourseStateViewModel from the scope that resolves it.
 */
package app.di6

import jalrivia.viewmodel.CourseStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a CourseStateViewModel on the course module's CourseRepository.
 */
object CourseStateViewModelDefinition : Function2<Scope, ParametersHolder, CourseStateViewModel> {
    /**
     * Every invocation returns a new object, and the repository is resolved by class with no
     * qualifier.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): CourseStateViewModel =
        CourseStateViewModel(p1.get(CourseRepository::class, null, null))
}
