/*
 * Gives Koin a function that creates PelreNixViewModel from the scope that resolves it.
 */
package app.di6

import oh.PelreNixViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a PelreNixViewModel on the course module's CourseRepository.
 */
object PelreNixViewModelDefinition : Function2<Scope, ParametersHolder, PelreNixViewModel> {
    /**
     * Each call builds a fresh view model, looking up the repository by class alone, without
     * parameters.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PelreNixViewModel =
        PelreNixViewModel(p1.get(CourseRepository::class, null, null))
}
