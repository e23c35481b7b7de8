package app.state2

import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Bundles a ViewModelStore with an optional SavedStateRegistry, which defaults to null when omitted.
 */
class SavedStateHolder(
    val viewModelStore: ViewModelStore,
    val savedStateRegistry: SavedStateRegistryOwner? = null
)
