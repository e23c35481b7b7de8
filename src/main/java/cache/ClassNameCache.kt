/*
 * Memoizes each class's Java name in a concurrent map keyed by KClass.
 */
package cache

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

@JvmField
val classNames: MutableMap<KClass<*>, String> = ConcurrentHashMap()

fun KClass<*>.nameOf(): String = classNames.getOrPut(this) { java.name }
