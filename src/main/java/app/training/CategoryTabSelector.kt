/*
 * Runs when a category tab is chosen: it moves the pager to that page without animation and passes
 * the matching category to TrainingMainFragment.updateCategory.
 */
package app.training

import androidx.viewpager2.widget.ViewPager2
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.TrainingCategoryModel

class CategoryTabSelector(
    private val fragment: TrainingMainFragment,
    private val categories: List<TrainingCategoryModel>
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        fragment.apply {
            // With false the pager jumps straight to the page, so the pages in between are not
            // scrolled through.
            requireView().findViewById<ViewPager2>(R.id.pager_training_main).setCurrentItem(position, false)
            TrainingMainFragment.updateCategory(this, categories[position])
        }
    }
}
