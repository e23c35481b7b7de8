/*
 * On each call, returns a freshly built message that quotes the class name and qualifier, followed
 * by "look in other scopes".
 */
package app.resolve

import cache.nameOf

import org.koin.core.qualifier.Qualifier

import kotlin.reflect.KClass

internal class OtherScopesLookup(
    val key: KClass<*>,
    val qualifier: Qualifier
) : () -> Any {
    override fun invoke(): Any =
            buildString {
                append('\'')
                append(key.nameOf())
                append("' - q:'")
                append(qualifier)
                append("' look in other scopes")
            }
}
