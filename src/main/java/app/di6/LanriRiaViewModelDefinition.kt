/*
 * Gives Koin a function that creates LanriRiaViewModel from the scope that resolves it.
 */
package app.di6

import app.lanriria.LanriRiaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ug.CourseRepository

/**
 * Builds a LanriRiaViewModel on the course module's CourseRepository.
 */
object LanriRiaViewModelDefinition : Function2<Scope, ParametersHolder, LanriRiaViewModel> {
    /**
     * Every invocation returns a new object, with the repository resolved by class and no
     * qualifier.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LanriRiaViewModel =
        LanriRiaViewModel(p1.get(CourseRepository::class, null, null))
}
