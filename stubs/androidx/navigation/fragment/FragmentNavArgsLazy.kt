// Stand-in for navigation-fragment-ktx 2.3.5 (not served by any reachable registry): only the
// Fragment.navArgs() delegate this app calls, built on the project's androidx.navigation.NavArgsLazy.
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy

/** Reads the fragment's arguments through Args.fromBundle on first access. */
inline fun <reified Args : NavArgs> Fragment.navArgs(): NavArgsLazy<Args> = NavArgsLazy(Args::class) {
    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
}
