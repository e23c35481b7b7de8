/*
 * Koin factory for LiveClassControlViewModel. It fills both constructor parameters from the scope,
 * each resolved by its declared type.
 */
package app.di5

import app.liveclass.viewmodel.LiveClassControlViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PoemViewModelFactory : Function2<Scope, ParametersHolder, LiveClassControlViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LiveClassControlViewModel {
        return LiveClassControlViewModel(scope.get(), scope.get())
    }
}
