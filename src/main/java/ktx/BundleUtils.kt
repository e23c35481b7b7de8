package ktx

import android.os.Bundle

object BundleUtils {

    /** A Bundle holding the given key/value pairs; see androidx.core.os.bundleOf. */
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
