package registry

import sd.b_2
import sd.c_2
import focus.common.a_2

class FactoryRegistry(private val strict: Boolean = false){
    private var pendingTypes = HashSet<c_2<*>>()
    private val factories = HashMap<String, b_2<*>>()
    private val listeners = HashSet<a_2>()

    fun getPendingTypes() = pendingTypes

    fun register(mapping: String, factory: b_2<*>, overwrite: Boolean = false) {
        // A duplicate mapping without overwrite goes to jc.p0_2.o first; if that returns, the new
        // factory still replaces the old one.
        if (!overwrite && factories.containsKey(mapping)) {
            jc.p0_2.o(factory, mapping)
        }
        factories[mapping] = factory
    }

}
