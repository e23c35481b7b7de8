/*
 * Constructs a ClassTaskViewModel from one scope lookup, with the lookup's type inferred from the
 * constructor parameter.
 */
package app.di6

import app.classtask.viewmodel.ClassTaskViewModel
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

object ClassTaskViewModelFactory : (Scope, DefinitionParameters) -> ClassTaskViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters)=
        ClassTaskViewModel(scope.get())
}
