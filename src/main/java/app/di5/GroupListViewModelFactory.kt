/*
 * Koin factory for GroupListViewModel that fills its single constructor parameter from the scope
 * by type.
 */
package app.di5

import app.liveclass.viewmodel.GroupListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GroupListViewModelFactory : Function2<Scope, ParametersHolder, GroupListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GroupListViewModel {
        return GroupListViewModel(scope.get())
    }
}
