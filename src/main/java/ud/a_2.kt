@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ud

import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/** R8's names for Koin's module and the members the inlined module code uses. */
typealias a_2 = Module

/** createdAtStart */
val Module.a: Boolean get() = createdAtStart

/** eagerInstances */
val Module.b: HashSet<SingleInstanceFactory<*>> get() = eagerInstances

/** eagerInstances (getter form) */
fun Module.a(): HashSet<SingleInstanceFactory<*>> = eagerInstances

/** saveMapping */
fun Module.b(mapping: String, factory: InstanceFactory<*>, allowOverride: Boolean) =
    saveMapping(mapping, factory, allowOverride)
