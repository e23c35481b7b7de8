/*
 * Gives Koin a function that creates RaceGroupViewModel from the scope that resolves it.
 */
package app.di6

import game.race.RaceGroupViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a RaceGroupViewModel on the course module's CourseRepository.
 */
object RaceGroupViewModelDefinition : Function2<Scope, ParametersHolder, RaceGroupViewModel> {
    /**
     * Every invocation returns a new object, with the repository resolved by class and no
     * qualifier.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RaceGroupViewModel =
        RaceGroupViewModel(p1.get(CourseRepository::class, null, null))
}
