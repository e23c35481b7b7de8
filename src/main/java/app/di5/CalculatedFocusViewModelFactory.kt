/*
 * Koin factory that creates a CalculatedFocusViewModel, with its one dependency resolved from the
 * scope by the constructor's parameter type.
 */
package app.di5

import app.liveclass.viewmodel.CalculatedFocusViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CalculatedFocusViewModelFactory : Function2<Scope, ParametersHolder, CalculatedFocusViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CalculatedFocusViewModel {
        return CalculatedFocusViewModel(scope.get())
    }
}
