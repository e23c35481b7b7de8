/*
 * Immutable bundle of a target class T with its optional qualifier, optional DefinitionParameters
 * factory and default Bundle, plus a ViewModelStore and an optional SavedStateRegistryOwner.
 */
package app.state2

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.reflect.KClass
import app.parameters.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ViewModelParams<T : Any>(
    val clazz: KClass<T>,
    val qualifier: Qualifier?,
    val parametersFactory: (() -> DefinitionParameters)?,
    val defaultArgs: Bundle?,
    val viewModelStore: ViewModelStore,
    val savedStateRegistry: SavedStateRegistryOwner?,
)
