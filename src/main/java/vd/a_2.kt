package vd

/** R8's name for Koin's definition parameters, the second parameter of every definition. */
typealias a_2 = org.koin.core.parameter.ParametersHolder
