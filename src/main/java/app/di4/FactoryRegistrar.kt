@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di4

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module

/** Koin's factory {} / viewModel {} registration: the definition wrapped in a FactoryInstanceFactory, saved under its key. */
object FactoryRegistrar {
    fun <T> register(definition: BeanDefinition<T>, module: Module, mapping: String, allowOverride: Boolean): FactoryInstanceFactory<T> {
        val factory = FactoryInstanceFactory(definition)
        module.saveMapping(mapping, factory, allowOverride)
        return factory
    }
}
