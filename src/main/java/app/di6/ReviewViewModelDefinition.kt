package app.di6

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import jalrivia.viewmodel.FenteraHybridViewModel
import ug.CourseRepository

/**
 * FenteraHybridViewModel gets the CourseRepository binding resolved by class, no qualifier; p2
 * ignored.
 */
object ReviewViewModelDefinition : Function2<Scope, ParametersHolder, FenteraHybridViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): FenteraHybridViewModel {
        return FenteraHybridViewModel(
            repository = p1.get(CourseRepository::class, null, null)
        )
    }
}
