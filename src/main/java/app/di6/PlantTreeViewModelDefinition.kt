/*
 * Gives Koin a function that creates PlantTreeViewModel from the scope that resolves it.
 */
package app.di6

import app.tree2.PlantTreeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a PlantTreeViewModel on the course module's CourseRepository.
 */
object PlantTreeViewModelDefinition : Function2<Scope, ParametersHolder, PlantTreeViewModel> {
    /**
     * Each call constructs a new instance, and the lookup fails when CourseRepository has no
     * definition.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PlantTreeViewModel =
        PlantTreeViewModel(p1.get(CourseRepository::class, null, null))
}
