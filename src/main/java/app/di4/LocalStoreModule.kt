package app.di4

import crypto.CryptoManager
import app.parameters.DefinitionParameters
import app.resolve.Scope

/**
 * Builds a CryptoManager, resolving its single dependency by type from this scope.
 */
val LocalStoreModule: Scope.(DefinitionParameters) -> CryptoManager = {
    CryptoManager(get())
}
