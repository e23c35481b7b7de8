/*
 * Builds a CourseLauncher from one dependency resolved in the Koin scope.
 */
package di

import course.launch.CourseLauncher

object UseCaseDefinition : Function2<org.koin.core.scope.Scope, app.parameters.DefinitionParameters, CourseLauncher> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: app.parameters.DefinitionParameters): CourseLauncher =
        CourseLauncher(p1.get())
}
