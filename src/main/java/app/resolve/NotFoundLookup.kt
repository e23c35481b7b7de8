/*
 * Builds a message on each call that quotes the class name from nameOf and the qualifier, ending
 * in "not found".
 */
package app.resolve

import cache.nameOf

import org.koin.core.qualifier.Qualifier

import kotlin.reflect.KClass

internal class NotFoundLookup(val key: KClass<*>, val qualifier: Qualifier) : () -> Any {
    override fun invoke(): Any =
        buildString {
            append('\'')
            append(key.nameOf())
            append("' - q:'")
            append(qualifier)
            append("' not found")
        }
}
