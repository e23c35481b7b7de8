/*
 * Koin factory for TeachingProgressViewModel that fills its single constructor parameter with a
 * scope lookup of the inferred type.
 */
package app.di5

import app.liveclass.viewmodel.TeachingProgressViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TeachingProgressViewModelFactory : Function2<Scope, ParametersHolder, TeachingProgressViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TeachingProgressViewModel {
        return TeachingProgressViewModel(scope.get())
    }
}
