package app.viewmodel

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.parameters.DefinitionParameters
import app.state2.SavedStateHolder
import org.koin.android.ext.android.getKoinScope
import coroutine.resolveViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import kotlin.reflect.KClass

/**
 * Resolves a [ViewModel] of [clazz] kept in this owner's view model store, from the owner's own scope
 * when it is a [ComponentCallbacks], else from the root scope.
 * [qualifier] and [parameters] are not passed on.
 */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> ViewModelStoreOwner.storeViewModel(
    qualifier: Qualifier? = null,
    clazz: KClass<T>,
    parameters: (() -> DefinitionParameters)? = null
): T {
    // A ComponentCallbacks owner supplies its own scope; any other owner falls back to the root
    // scope.
    return if (this is ComponentCallbacks) {
        val owner = { SavedStateHolder(this.viewModelStore) }
        getKoinScope().resolveViewModel(null, null, owner, clazz, null)
    } else {
        // Fails fast when GlobalContext holds no started application.
        val koin = GlobalContext.getOrNull()
            ?: throw IllegalStateException("KoinApplication has not been started")
        // The store is still this owner's; only the scope differs from the branch above.
        val owner = { SavedStateHolder(this.viewModelStore) }
        koin.scopeRegistry.rootScope.resolveViewModel(null, null, owner, clazz, null)
    }
}
