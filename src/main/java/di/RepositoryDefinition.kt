/*
 * Builds the PromoteRepository, passing it the one dependency the Koin scope resolves for its
 * constructor type.
 */
package di

import promote.repository.PromoteRepository

object RepositoryDefinition : Function2<org.koin.core.scope.Scope, app.parameters.DefinitionParameters, PromoteRepository> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: app.parameters.DefinitionParameters): PromoteRepository =
        PromoteRepository(
                    p1.get()
            )
}
