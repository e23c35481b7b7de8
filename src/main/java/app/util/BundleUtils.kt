package app.util

import android.os.Bundle

object BundleUtils {

    /** A Bundle holding the given key/value pairs; see androidx.core.os.bundleOf. */
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
