/*
 * Builds the AccountStore singleton from the Android Context resolved in the scope, and ignores
 * the parameters holder.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.content.Context
import app.account.AccountStore

object TokenStoreFactory : Function2<Scope, ParametersHolder, AccountStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountStore {
        return AccountStore(scope.get(Context::class, null, null))
    }
}
