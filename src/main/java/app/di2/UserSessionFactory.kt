/*
 * Creates the UserSession singleton around the UserRepository resolved from the scope; App assigns
 * this instance to ServiceLocator.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import user.domain.UserRepository

object UserSessionFactory : Function2<Scope, ParametersHolder, UserSession> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserSession {
        return UserSession(
            scope.get(UserRepository::class, null, null)
        )
    }
}
