/*
 * Builds a new PromoteCourseViewModel, passing its one constructor dependency as resolved from the
 * Koin scope; parameters are unused.
 */
package di

import app.promote.viewmodel.PromoteCourseViewModel

object PromoteCourseViewModelDefinition: Function2<org.koin.core.scope.Scope, app.parameters.DefinitionParameters, PromoteCourseViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: app.parameters.DefinitionParameters): PromoteCourseViewModel =
        PromoteCourseViewModel(
            p1.get()
        )
}
