/*
 * Builds a new CourseViewModel, filling its one constructor argument with whatever the Koin scope
 * resolves for that type.
 */
package di

import app.promote.viewmodel.CourseViewModel

object CourseViewModelDefinition: Function2<org.koin.core.scope.Scope, app.parameters.DefinitionParameters, CourseViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: app.parameters.DefinitionParameters): CourseViewModel =
        CourseViewModel(
            p1.get()
        )
}
