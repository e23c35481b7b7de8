/*
 * Koin factory for LiveClassStarterViewModel that supplies its single constructor argument by
 * resolving the parameter's type from the scope.
 */
package app.di5

import app.liveclass.viewmodel.LiveClassStarterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleViewModelFactory : Function2<Scope, ParametersHolder, LiveClassStarterViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LiveClassStarterViewModel {
        return LiveClassStarterViewModel(scope.get())
    }
}
