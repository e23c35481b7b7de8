package provider

import app.resolve.Scope

/**
 * Implementations supply the Scope that is used as storage.
 */
interface DataSourceProvider {
    fun getStorage(): Scope
}
