package qualifiers

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The qualifier a definition builds for its lookup, as Koin's inline single {} leaves it: the scope
 * and parameters (with their names) are only the definition's own arguments; the result is named(value).
 */
fun qualifier(scope: Scope, scopeName: String, parameters: ParametersHolder, parametersName: String, value: String): Qualifier =
    named(value)
