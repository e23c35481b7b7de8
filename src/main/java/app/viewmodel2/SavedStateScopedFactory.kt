/*
 * Creates view models from a Koin scope and gives each one a SavedStateHandle, which
 * ModelListProvider puts ahead of the caller's parameters.
 */
package app.viewmodel2

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.koin.core.scope.Scope
import app.state2.ViewModelParams

/**
 * checkNotNull throws IllegalStateException when params has no savedStateRegistry.
 */
class SavedStateScopedFactory<T : ViewModel>(
    val scope: Scope,
    val params: ViewModelParams<T>
) : AbstractSavedStateViewModelFactory(checkNotNull(params.savedStateRegistry) {
    "Can't create SavedStateViewModelFactory without a proper stateRegistryOwner"
}, params.defaultArgs) {

    // modelClass is not read; the type comes from params.clazz and params.qualifier.
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return scope.get(params.clazz, params.qualifier, ModelListProvider(this, handle))
    }
}
