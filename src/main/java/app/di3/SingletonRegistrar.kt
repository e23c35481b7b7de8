package app.di3

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/** Koin's single {} registration: the definition wrapped in a SingleInstanceFactory, saved under its key. */
object SingletonRegistrar {
    fun <T> register(definition: BeanDefinition<T>, module: Module, mapping: String, allowOverride: Boolean): SingleInstanceFactory<T> =
        hd.a_2.a(definition, module, mapping, allowOverride)
}
