/*
 * Gives Koin a function that creates SolviTixViewModel from the scope that resolves it.
 */
package app.di6

import solvitix.SolviTixViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a SolviTixViewModel on the course module's CourseRepository.
 */
object SolviTixViewModelDefinition : Function2<Scope, ParametersHolder, SolviTixViewModel> {
    /**
     * Each call builds a fresh view model, looking up the repository by class with no parameters.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SolviTixViewModel =
        SolviTixViewModel(p1.get(CourseRepository::class, null, null))
}
