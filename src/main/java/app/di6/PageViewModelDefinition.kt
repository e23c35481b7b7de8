package app.di6

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import course.line.viewmodel.FensaZoViewModel
import ug.CourseRepository

/**
 * FensaZoViewModel needs only CourseRepository, resolved by class without qualifier; p2 unused.
 */
object PageViewModelDefinition : Function2<Scope, ParametersHolder, FensaZoViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): FensaZoViewModel {
        return FensaZoViewModel(
            repository = p1.get(CourseRepository::class, null, null)
        )
    }
}
