@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package xd

import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.ScopeRegistry

/** R8's name for ScopeRegistry's companion: the root scope qualifier (published to Koin's inline DSL). */
object a_2 {
    val f: Qualifier get() = ScopeRegistry.rootScopeQualifier

    fun a(): Qualifier = ScopeRegistry.rootScopeQualifier
}
