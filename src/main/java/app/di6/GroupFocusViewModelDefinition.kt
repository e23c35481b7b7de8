/*
 * Gives Koin a function that creates GroupFocusViewModel from the scope that resolves it.
 */
package app.di6

import jalrivia.viewmodel.GroupFocusViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a GroupFocusViewModel on the course module's CourseRepository.
 */
object GroupFocusViewModelDefinition : Function2<Scope, ParametersHolder, GroupFocusViewModel> {
    /**
     * Each call builds a fresh view model, resolving the repository by class without a qualifier
     * or parameters.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GroupFocusViewModel =
        GroupFocusViewModel(p1.get(CourseRepository::class, null, null))
}
