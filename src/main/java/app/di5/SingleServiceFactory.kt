/*
 * Creates a LiveClassRepository with two scope-resolved arguments, and each scope.get infers its
 * type from the matching constructor parameter.
 */
package app.di5

import componentbase.focusstats.LiveClassRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleServiceFactory : Function2<Scope, ParametersHolder, LiveClassRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LiveClassRepository {
        return LiveClassRepository(scope.get(), scope.get())
    }
}
