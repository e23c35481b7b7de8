/*
 * Builds a new HomeworkCardViewModel, passing the single dependency the Koin scope resolves for
 * its constructor, and ignores the definition parameters.
 */
package di

import app.promote.viewmodel.HomeworkCardViewModel

object HomeworkCardViewModelDefinition: Function2<org.koin.core.scope.Scope, app.parameters.DefinitionParameters, HomeworkCardViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: app.parameters.DefinitionParameters): HomeworkCardViewModel =
        HomeworkCardViewModel(
            p1.get()
        )
}
