/*
 * Each invocation constructs a new RouteDatabase from one scope-resolved dependency.
 */
package app.di4

import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import store.RouteDatabase

val PreferenceStoreModule: Scope.(DefinitionParameters) -> RouteDatabase = {
    RouteDatabase(get())
}
