package app.viewmodel

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import app.state2.SavedStateHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import coroutine.resolveViewModel
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * Resolves a [ViewModel] of [clazz] from this fragment's scope, kept in the view model store of its activity.
 * [qualifier] and [parameters] are not passed on.
 */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> Fragment.activityViewModel(
    qualifier: Qualifier? = null,
    clazz: KClass<T>,
    parameters: (() -> DefinitionParameters)? = null
): T {
    // requireActivity() runs only when this lambda is invoked, and throws if the fragment is not
    // attached by then.
    val owner = {
        val activity: ComponentActivity = requireActivity()
        SavedStateHolder(activity.viewModelStore)
    }
    // The scope comes from the fragment itself, while the store comes from its activity.
    return getKoinScope().resolveViewModel(null, null, owner, clazz, null)
}
