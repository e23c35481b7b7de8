/*
 * Wraps a DistributionFragment as a function that passes any NavDirections to that fragment's
 * navController.
 */
package groupRank

import androidx.navigation.NavDirections
import tech.velvivan.jalrivia.liveclass.ui.fragments.DistributionFragment

class NavigateAction(private val fragment: DistributionFragment): Function1<NavDirections, Unit> {
    override fun invoke(directions: NavDirections) {
        fragment.navController.navigate(directions)
    }

}
