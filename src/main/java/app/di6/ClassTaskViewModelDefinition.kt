/*
 * Gives Koin a function that creates ClassTaskViewModel from the scope that resolves it.
 */
package app.di6

import app.classtask.viewmodel.ClassTaskViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a ClassTaskViewModel on the course module's CourseRepository.
 */
object ClassTaskViewModelDefinition : Function2<Scope, ParametersHolder, ClassTaskViewModel> {
    /**
     * Each call constructs a new instance, and the lookup fails in Koin when CourseRepository has
     * no definition.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ClassTaskViewModel =
        ClassTaskViewModel(p1.get(CourseRepository::class, null, null))
}
