/*
 * Contract that exposes a Koin scope through its getStorage method.
 */
package provider

import org.koin.core.scope.Scope

interface DataSourceProvider {
    fun getStorage(): Scope
}
