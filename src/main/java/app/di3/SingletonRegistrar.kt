@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di3

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/** Koin's single {} registration: the definition wrapped in a SingleInstanceFactory, saved under its key. */
object SingletonRegistrar {
    fun <T> register(definition: BeanDefinition<T>, module: Module, mapping: String, allowOverride: Boolean): SingleInstanceFactory<T> {
        val factory = SingleInstanceFactory(definition)
        module.saveMapping(mapping, factory, allowOverride)
        return factory
    }
}
