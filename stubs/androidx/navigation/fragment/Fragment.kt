// Stand-in for navigation-fragment-ktx 2.3.5 (not served by any reachable registry): only the
// Fragment.findNavController() extension this app calls.
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/** The NavController of the NavHostFragment that holds this fragment. */
fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
