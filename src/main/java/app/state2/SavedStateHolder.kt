package app.state2

import androidx.lifecycle.ViewModelStore
import androidx.savedstate.c_2

/**
 * Bundles a ViewModelStore with an optional c_2, which defaults to null when omitted.
 */
class SavedStateHolder(
    val viewModelStore: ViewModelStore,
    val savedStateRegistry: c_2? = null
)
