/*
 * Gives Koin a function that creates RocketGameViewModel from the scope that resolves it.
 */
package app.di6

import app.rocket.RocketGameViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a RocketGameViewModel on the course module's CourseRepository.
 */
object RocketGameViewModelDefinition : Function2<Scope, ParametersHolder, RocketGameViewModel> {
    /**
     * Each call makes a new instance, and Koin throws if no CourseRepository definition exists.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RocketGameViewModel =
        RocketGameViewModel(p1.get(CourseRepository::class, null, null))
}
