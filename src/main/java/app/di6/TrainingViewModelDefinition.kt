/*
 * Gives Koin a function that creates TrainingViewModel from the scope that resolves it.
 */
package app.di6

import training.TrainingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a TrainingViewModel on the course module's CourseRepository.
 */
object TrainingViewModelDefinition : Function2<Scope, ParametersHolder, TrainingViewModel> {
    /**
     * Each call constructs a new instance, and the lookup fails when CourseRepository is not
     * defined.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): TrainingViewModel =
        TrainingViewModel(p1.get(CourseRepository::class, null, null))
}
