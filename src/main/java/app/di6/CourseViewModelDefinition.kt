package app.di6

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import galnotro.GalnoTroViewModel
import ug.CourseRepository

/**
 * Builds a new GalnoTroViewModel per request; p2 is not read.
 */
object CourseViewModelDefinition : Function2<Scope, ParametersHolder, GalnoTroViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): GalnoTroViewModel {
        return GalnoTroViewModel(
            repository = p1.get(CourseRepository::class, null, null)
        )
    }
}
