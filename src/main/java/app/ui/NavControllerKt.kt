/*
 * Finds the NavController of a NavHostFragment in a fragment's or activity's container, and checks
 * whether the app is exempt from battery optimizations.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.PowerManager
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

fun Fragment.findNavControllerInFragment(@IdRes viewId: Int): NavController {
    // The cast throws when the container holds no fragment or a fragment that isn't a
    // NavHostFragment; a fragment searches its child manager.
    val nav = childFragmentManager.findFragmentById(viewId) as NavHostFragment
    return NavHostFragment.findNavController(nav)
}

fun FragmentActivity.findNavControllerInActivity(@IdRes viewId: Int): NavController {
    val nav = supportFragmentManager.findFragmentById(viewId) as NavHostFragment
    return NavHostFragment.findNavController(nav)
}

fun Activity.isBatteryOptimizationIgnored(): Boolean {
    val pm = application.getSystemService(Context.POWER_SERVICE) as PowerManager
    return pm.isIgnoringBatteryOptimizations(packageName)
}
