/*
 * Koin factory that creates a StudentInfoViewModel, with one dependency looked up in the scope by
 * its constructor's parameter type.
 */
package app.di5

import app.liveclass.viewmodel.StudentInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StudentInfoViewModelFactory : Function2<Scope, ParametersHolder, StudentInfoViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StudentInfoViewModel {
        return StudentInfoViewModel(scope.get())
    }
}
