/*
 * Builds a JigsawViewModel from one Koin scope lookup, typed by the view model's constructor
 * parameter.
 */
package app.di6

import jigsaw2.JigsawViewModel
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object JigsawViewModelFactory : (Scope, DefinitionParameters) -> JigsawViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters)=
        JigsawViewModel(scope.get())
}
