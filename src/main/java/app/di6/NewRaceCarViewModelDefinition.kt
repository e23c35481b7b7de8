/*
 * Gives Koin a function that creates NewRaceCarViewModel from the scope that resolves it.
 */
package app.di6

import course.newrace.car.NewRaceCarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a NewRaceCarViewModel on the course module's CourseRepository.
 */
object NewRaceCarViewModelDefinition : Function2<Scope, ParametersHolder, NewRaceCarViewModel> {
    /**
     * Each call makes a new instance, and Koin throws when no CourseRepository definition is
     * registered.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): NewRaceCarViewModel =
        NewRaceCarViewModel(p1.get(CourseRepository::class, null, null))
}
