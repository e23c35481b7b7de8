/*
 * Gives Koin a function that creates BaseCourseViewModel from the scope that resolves it.
 */
package app.di6

import jalrivia.viewmodel.BaseCourseViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a BaseCourseViewModel on the course module's CourseRepository.
 */
object BaseCourseViewModelDefinition : Function2<Scope, ParametersHolder, BaseCourseViewModel> {
    /**
     * Each call builds a fresh view model, looking up the repository by class alone, with no
     * qualifier or parameters.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): BaseCourseViewModel =
        BaseCourseViewModel(p1.get(CourseRepository::class, null, null))
}
