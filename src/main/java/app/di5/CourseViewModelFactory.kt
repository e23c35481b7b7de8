/*
 * Koin factory for RankMarkingViewModel that supplies its single constructor argument through a
 * scope lookup of the inferred type.
 */
package app.di5

import app.liveclass.viewmodel.RankMarkingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CourseViewModelFactory : Function2<Scope, ParametersHolder, RankMarkingViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RankMarkingViewModel {
        return RankMarkingViewModel(scope.get())
    }
}
