/*
 * Creates a JalriViaStorage, passing it the Android Context that the Koin scope resolves.
 */
package app.di6

import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object SingleJalriViaStorageFactory : (Scope, DefinitionParameters) -> JalriViaStorage {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        JalriViaStorage(scope.get())
}
