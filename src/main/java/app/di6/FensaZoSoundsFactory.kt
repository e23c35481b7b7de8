package app.di6

import fensazo.FensaZoSoundHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the FensaZo game's sound helper on the Context of the scope.
 */
object FensaZoSoundsFactory : (Scope, ParametersHolder) -> FensaZoSoundHelper {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) =
        FensaZoSoundHelper(scope.get())
}
