/*
 * Shared by NavArgsLazy instances: the Bundle parameter list used to look up fromBundle, and a
 * per-class cache of each Method found.
 */
package androidx.navigation

import android.os.Bundle
import androidx.collection.ArrayMap
import java.lang.reflect.Method
import kotlin.reflect.KClass

internal object NavArgsCache {
    val fromBundleParamTypes = arrayOf(Bundle::class.java)
    val fromBundleMethodCache
            = ArrayMap<KClass<out NavArgs>, Method>()
}
