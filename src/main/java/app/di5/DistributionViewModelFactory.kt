/*
 * Koin factory that creates a DistributionViewModel, passing one scope-resolved dependency whose
 * type comes from its constructor.
 */
package app.di5

import app.liveclass.viewmodel.DistributionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DistributionViewModelFactory : Function2<Scope, ParametersHolder, DistributionViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DistributionViewModel {
        return DistributionViewModel(scope.get())
    }
}
