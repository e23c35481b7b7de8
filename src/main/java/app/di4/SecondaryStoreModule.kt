/*
 * Each invocation constructs a new PreferenceEditor from one scope-resolved dependency.
 */
package app.di4

import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import storage.PreferenceEditor

val SecondaryStoreModule: Scope.(DefinitionParameters) -> PreferenceEditor = {
    PreferenceEditor(get())
}
