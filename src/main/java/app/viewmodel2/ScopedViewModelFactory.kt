/*
 * Resolves view models from a Koin scope by params.clazz and qualifier, passing
 * params.parametersFactory unchanged and adding no saved-state handle.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.scope.Scope
import app.state2.ViewModelParams

class ScopedViewModelFactory<T : ViewModel>(
    val scope: Scope,
    val params: ViewModelParams<T>
) : ViewModelProvider.Factory {

    override fun <V : ViewModel> create(clazz: Class<V>): V {
        return scope.get(params.clazz, params.qualifier, params.parametersFactory)
    }
}
