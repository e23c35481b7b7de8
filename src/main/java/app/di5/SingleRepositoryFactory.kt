/*
 * Builds the LiveClassController singleton, passing it one scope-resolved dependency matched by
 * parameter type.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleRepositoryFactory : Function2<Scope, ParametersHolder, LiveClassController> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LiveClassController {
        return LiveClassController(scope.get())
    }
}
