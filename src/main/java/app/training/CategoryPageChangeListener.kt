/*
 * When the pager settles on a page, this callback logs the position, checks the matching tab in
 * the category tab row and passes that page's category on to TrainingMainFragment.updateCategory.
 */
package app.training

import androidx.viewpager2.widget.ViewPager2
import app.log.Logs
import tech.velvivan.base.ui.widget.DataTabLayout
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.TrainingCategoryModel

class CategoryPageChangeListener(
    private val fragment: TrainingMainFragment,
    private val categories: List<TrainingCategoryModel>
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {

        Logs.debug("TrainingMainFragment, onPageSelected, position = $position")
        fragment.apply {
            requireView().findViewById<DataTabLayout>(R.id.tab_training_category).checkTab(position)
            // The categories list must be in the same order as the pager pages, and a position
            // beyond its end throws.
            TrainingMainFragment.updateCategory(this, categories[position])
        }
    }
}
