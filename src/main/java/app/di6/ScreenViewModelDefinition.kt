/*
 * Creates a GestureViewModel with no dependencies; neither the scope nor the parameters are read.
 */
package app.di6

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import gesture.GestureViewModel

object ScreenViewModelDefinition : Function2<Scope, ParametersHolder, GestureViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): GestureViewModel {
        return GestureViewModel()
    }
}
