package app.viewmodel2

import androidx.lifecycle.SavedStateHandle
import app.parameters.DefinitionParameters

class ModelListProvider(val owner: SavedStateScopedFactory<*>, val value: SavedStateHandle) : () -> DefinitionParameters {

    override fun invoke(): DefinitionParameters {
        // Without a caller parameters factory, this starts from empty DefinitionParameters so the
        // handle is still added.
        val parameters = owner.params.parametersFactory?.invoke() ?: DefinitionParameters()
        // The saved state handle always goes first, ahead of any caller-supplied parameters.
        parameters.insert(0, value)
        return parameters
    }

}
