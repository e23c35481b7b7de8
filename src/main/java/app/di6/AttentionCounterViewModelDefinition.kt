/*
 * Gives Koin a function that creates AttentionCounterViewModel from the scope that resolves it.
 */
package app.di6

import jalrivia.viewmodel.AttentionCounterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a AttentionCounterViewModel on the course module's CourseRepository.
 */
object AttentionCounterViewModelDefinition : Function2<Scope, ParametersHolder, AttentionCounterViewModel> {
    /**
     * Each call makes a new instance, and Koin throws if no CourseRepository definition can be
     * found.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AttentionCounterViewModel =
        AttentionCounterViewModel(p1.get(CourseRepository::class, null, null))
}
