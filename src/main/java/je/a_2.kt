@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package je

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module

/** R8's name for the body Koin's inline factory {} / viewModel {} leaves behind: wrap the definition and save it under its key. */
object a_2 {
    fun <T> a(definition: BeanDefinition<T>, module: Module, mapping: String, allowOverride: Boolean): FactoryInstanceFactory<T> {
        val factory = FactoryInstanceFactory(definition)
        module.saveMapping(mapping, factory, allowOverride)
        return factory
    }
}
