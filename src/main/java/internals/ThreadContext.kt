package internals

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Returned by updateThreadContext when the context has no thread-context elements, so there is
 * nothing to restore.
 */
@JvmField
val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

/**
 * The only ThreadContextElement of the context when there is exactly one, otherwise how many there
 * are (0 for none).
 */
fun threadContextElements(context: CoroutineContext): Any {
    val elements = context.fold(ArrayList<ThreadContextElement<*>>()) { list, element ->
        if (element is ThreadContextElement<*>) list.add(element)
        list
    }
    return if (elements.size == 1) elements[0] else elements.size
}

/**
 * Installs the context's thread-context elements on the current thread. countOrElement is what
 * threadContextElements gave for this context (null: work it out now). The result is passed back to
 * restoreThreadContext.
 */
@Suppress("UNCHECKED_CAST")
fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    val known = countOrElement ?: threadContextElements(context)
    return when {
        known == 0 -> NO_THREAD_ELEMENTS
        known is ThreadContextElement<*> -> (known as ThreadContextElement<Any?>).updateThreadContext(context)
        else -> context.fold(ArrayList<Pair<ThreadContextElement<Any?>, Any?>>()) { states, element ->
            if (element is ThreadContextElement<*>) {
                val threadElement = element as ThreadContextElement<Any?>
                states.add(threadElement to threadElement.updateThreadContext(context))
            }
            states
        }
    }
}

/**
 * Puts back what updateThreadContext replaced, in the reverse order of installing.
 */
@Suppress("UNCHECKED_CAST")
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is List<*>) {
        (oldState as List<Pair<ThreadContextElement<Any?>, Any?>>).asReversed().forEach { (element, state) ->
            element.restoreThreadContext(context, state)
        }
    } else {
        val element = context.fold(null as ThreadContextElement<Any?>?) { found, item ->
            found ?: (item as? ThreadContextElement<Any?>)
        }
        element?.restoreThreadContext(context, oldState)
    }
}
