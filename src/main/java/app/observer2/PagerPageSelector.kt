/*
 * Works as an (Int) -> Unit callback that jumps the main fragment's pager to the given page
 * without animation and ignores negative indices.
 */
package app.observer2

import androidx.viewpager2.widget.ViewPager2
import tech.velvivan.jalrivia.teacher.R

class PagerPageSelector(
    private val mainFragment: PromoteMainFragment
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (index >= 0)
            mainFragment.requireView().findViewById<ViewPager2>(R.id.pager_promote_main)
                .setCurrentItem(index, false)
    }
}
