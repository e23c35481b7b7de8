/*
 * Koin factory for LiveClassViewModel that fills its single constructor parameter through a scope
 * lookup by type.
 */
package app.di5

import app.liveclass.viewmodel.LiveClassViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LiveClassViewModelFactory : Function2<Scope, ParametersHolder, LiveClassViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LiveClassViewModel {
        return LiveClassViewModel(scope.get())
    }
}
