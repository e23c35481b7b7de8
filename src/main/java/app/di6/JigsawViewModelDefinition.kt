/*
 * Gives Koin a function that creates JigsawViewModel from the scope that resolves it.
 */
package app.di6

import jigsaw2.JigsawViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a JigsawViewModel on the course module's CourseRepository.
 */
object JigsawViewModelDefinition : Function2<Scope, ParametersHolder, JigsawViewModel> {
    /**
     * Each call constructs a new instance, and Koin fails here if CourseRepository is undefined.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): JigsawViewModel =
        JigsawViewModel(p1.get(CourseRepository::class, null, null))
}
