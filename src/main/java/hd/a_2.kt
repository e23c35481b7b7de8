@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package hd

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/** R8's name for the body Koin's inline single {} leaves behind: wrap the definition and save it under its key. */
object a_2 {
    fun <T> a(definition: BeanDefinition<T>, module: Module, mapping: String, allowOverride: Boolean): SingleInstanceFactory<T> {
        val factory = SingleInstanceFactory(definition)
        module.saveMapping(mapping, factory, allowOverride)
        return factory
    }
}
