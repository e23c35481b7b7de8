/*
 * Builds a RaceGroupViewModel, obtaining its only constructor argument from the Koin scope by the
 * parameter's declared type.
 */
package app.di6

import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import game.race.RaceGroupViewModel

object RaceGroupViewModelFactory : (Scope, DefinitionParameters) -> RaceGroupViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        RaceGroupViewModel(scope.get())
}
