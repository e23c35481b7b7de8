@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package jc

import kotlin.reflect.KClass
import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceFactory
import org.koin.core.module.overrideError
import org.koin.core.qualifier.Qualifier

/** R8's name for Koin's definition key and override-error helpers. */
object p0_2 {
    fun m(clazz: KClass<*>, qualifier: Qualifier?, scopeQualifier: Qualifier): String =
        indexKey(clazz, qualifier, scopeQualifier)

    fun o(factory: InstanceFactory<*>, mapping: String) = overrideError(factory, mapping)
}
