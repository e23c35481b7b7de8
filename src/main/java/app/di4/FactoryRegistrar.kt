package app.di4

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module

/** Koin's factory {} registration: the definition wrapped in a FactoryInstanceFactory, saved under its key. */
object FactoryRegistrar {
    fun <T> register(definition: BeanDefinition<T>, module: Module, mapping: String, allowOverride: Boolean): FactoryInstanceFactory<T> =
        je.a_2.a(definition, module, mapping, allowOverride)
}
