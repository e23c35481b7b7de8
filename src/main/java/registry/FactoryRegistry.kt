@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package registry

import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.overrideError
import org.koin.core.qualifier.Qualifier

class FactoryRegistry(private val strict: Boolean = false){
    private var pendingTypes = HashSet<SingleInstanceFactory<*>>()
    private val factories = HashMap<String, InstanceFactory<*>>()
    private val qualifiers = HashSet<Qualifier>()

    fun getPendingTypes() = pendingTypes

    fun register(mapping: String, factory: InstanceFactory<*>, overwrite: Boolean = false) {
        // A duplicate mapping without overwrite goes to overrideError first; if that returns, the new
        // factory still replaces the old one.
        if (!overwrite && factories.containsKey(mapping)) {
            overrideError(factory, mapping)
        }
        factories[mapping] = factory
    }

}
