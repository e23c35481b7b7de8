package app.parameters

/**
 * Koin's definition parameters under their Koin 2 name: what every definition receives (prints e.g.
 * DefinitionParameters[1, a]).
 */
typealias DefinitionParameters = org.koin.core.parameter.ParametersHolder
