package utils

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.ui.findNavControllerInFragment

/** The NavController of the NavHostFragment with id navHostId inside fragment. */
fun findNestedNavController(fragment: Fragment, @IdRes navHostId: Int): NavController =
    fragment.findNavControllerInFragment(navHostId)
