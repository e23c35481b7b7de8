/*
 * Creates a FensaZoHelper with the single dependency the Koin scope resolves for its constructor
 * parameter.
 */
package app.di6

import fensazo.FensaZoHelper
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object FensaZoHelperFactory : (Scope, DefinitionParameters) -> FensaZoHelper {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        FensaZoHelper(scope.get())
}
