/*
 * Lazily builds a NavArgs object by reflectively calling the class's static fromBundle(Bundle) on
 * the bundle from argumentProducer, then keeps it. The producer and the reflection run on each
 * read until one read succeeds, and later reads return the kept object.
 */
package androidx.navigation

import android.os.Bundle
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class NavArgsLazy<Args : NavArgs>(
    private val navArgsClass: KClass<Args>,
    private val argumentProducer: () -> Bundle
) : Lazy<Args> {
    private var cachedArgs: Args? = null

    override val value: Args
        get() {
            var args = cachedArgs
            if (args == null) {
                val bundle = argumentProducer()
                // The Method is looked up once per class and reused through NavArgsCache;
                // getMethod throws if the class has no public fromBundle(Bundle).
                val method = NavArgsCache.fromBundleMethodCache[navArgsClass]?:let{
                    val method = navArgsClass.java.getMethod(
                        "fromBundle",
                        *NavArgsCache.fromBundleParamTypes
                    )
                    NavArgsCache.fromBundleMethodCache[navArgsClass] = method
                    method
                }
                // The receiver is null because fromBundle is invoked as a static method.
                args = method.invoke(null, bundle) as Args
                cachedArgs = args
            }
            return args
        }

    override fun isInitialized(): Boolean = cachedArgs != null
}
