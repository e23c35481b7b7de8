package app.resolve

import cache.nameOf

import focus.common.Listener

import kotlin.reflect.KClass

internal class NotFoundLookup(val key: KClass<*>, val qualifier: Listener) : () -> Any {
    /**
     * Builds, only when invoked, the message for a key and qualifier reported as not found.
     */
    override fun invoke(): Any =
        buildString {
            append('\'')
            append(key.nameOf())
            append("' - q:'")
            append(qualifier)
            append("' not found")
        }
}
