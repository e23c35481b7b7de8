/*
 * Builds a new PromoteMainViewModel, taking its one constructor dependency from the Koin scope and
 * ignoring the parameters.
 */
package di

import app.promote.viewmodel.PromoteMainViewModel

object PromoteMainViewModelDefinition: Function2<org.koin.core.scope.Scope, app.parameters.DefinitionParameters, PromoteMainViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: app.parameters.DefinitionParameters): PromoteMainViewModel =
        PromoteMainViewModel(
            p1.get()
        )
}
