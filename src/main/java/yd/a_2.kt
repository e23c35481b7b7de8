package yd

import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** R8's name for Koin's scope, the first parameter of every definition. */
typealias a_2 = Scope

/** R8's name for Scope.get(clazz, qualifier, parameters). */
fun <T> Scope.a(clazz: KClass<*>, qualifier: Qualifier?, parameters: ParametersDefinition?): T =
    get(clazz, qualifier, parameters)
