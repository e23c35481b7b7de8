/*
 * Each invocation constructs a new CryptoManager from one scope-resolved dependency.
 */
package app.di4

import crypto.CryptoManager
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

val LocalStoreModule: Scope.(DefinitionParameters) -> CryptoManager = {
    CryptoManager(get())
}
