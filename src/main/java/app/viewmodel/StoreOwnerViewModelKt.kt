package app.viewmodel

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.parameters.DefinitionParameters
import app.state2.SavedStateHolder
import coroutine.DimenUtils
import coroutine.resolveViewModel
import focus.common.Listener
import registry.ModuleRegistry
import kotlin.reflect.KClass

/**
 * Resolves a [ViewModel] of [clazz] kept in this owner's view model store, from the owner's own scope
 * when it is a [ComponentCallbacks], else from the root scope.
 * [qualifier] and [parameters] are not passed on.
 */
fun <T : ViewModel> ViewModelStoreOwner.storeViewModel(
    qualifier: Listener? = null,
    clazz: KClass<T>,
    parameters: (() -> DefinitionParameters)? = null
): T {
    // A ComponentCallbacks owner supplies its own scope; any other owner falls back to the root
    // scope.
    return if (this is ComponentCallbacks) {
        val owner = { SavedStateHolder(this.viewModelStore) }
        resolveViewModel(DimenUtils.getScope(this), null, null, owner, clazz, null)
    } else {
        // Fails fast when ModuleRegistry holds no current application.
        val koin = ModuleRegistry.current
            ?: throw IllegalStateException("KoinApplication has not been started")
        // The store is still this owner's; only the scope differs from the branch above.
        val owner = { SavedStateHolder(this.viewModelStore) }
        resolveViewModel(koin.scopeRegistry.rootScope, null, null, owner, clazz, null)
    }
}
