package app.focus.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.training.CommonCategoryFragment
import app.training3.TrainingTabs
import tech.velvivan.jalrivia.training.domain.model.TrainingCategoryModel

/**
 * The constructor picks one of three modes, and data's runtime type follows it. MODE_ARRAY holds
 * Array<String>, MODE_TAB holds an unused fragment map and MODE_LIST holds a
 * List<TrainingCategoryModel>.
 */
class TrainingPagerAdapter : FragmentStateAdapter {

    private val mode: Int
    /**
     * Assigning a type that does not match the mode makes the casts below throw
     * ClassCastException.
     */
    var data: Any

    constructor(fragment: Fragment) : super(fragment) {
        mode = MODE_LIST
        data = mutableListOf<TrainingCategoryModel>()
    }

    constructor(activity: FragmentActivity, categories: Array<String>) : super(activity) {
        mode = MODE_ARRAY
        data = categories
    }

    constructor(activity: FragmentActivity) : super(activity) {
        mode = MODE_TAB
        data = HashMap<String, Fragment>(TrainingTabs.TABS.size)
    }

    companion object {
        const val MODE_ARRAY = 0
        const val MODE_TAB = 1
        const val MODE_LIST = 2
    }

    /**
     * This is only valid in MODE_LIST.
     */
    fun getCategoryIds(): LongArray = (data as List<TrainingCategoryModel>)
        .map { it.category.toLong() }
        .toLongArray()

    override fun getItemCount(): Int = when (mode) {
        MODE_ARRAY -> (data as Array<String>).size
        // The count comes from TrainingTabs.
        MODE_TAB -> TrainingTabs.TABS.size
        else -> (data as List<TrainingCategoryModel>).size
    }

    /**
     * In MODE_LIST the category is the stable id, so reordering the list keeps each category's
     * fragment. The other modes use the position.
     */
    override fun getItemId(position: Int): Long = when (mode) {
        MODE_LIST -> (data as List<TrainingCategoryModel>)[position].category.toLong()
        else -> position.toLong()
    }

    /**
     * This must agree with getItemId, or fragments for vanished categories are kept or live ones
     * dropped.
     */
    override fun containsItem(itemId: Long): Boolean = when (mode) {
        MODE_LIST -> getCategoryIds().contains(itemId)
        else -> super.containsItem(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        return when (mode) {
            MODE_ARRAY -> com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build((data as Array<String>)[position])
                .navigation() as Fragment
            MODE_TAB -> {
                // FragmentStateAdapter needs a new instance on every call; it keeps and restores
                // them itself, so the map in data is not used for them.
                TrainingTabs.TABS[position].fragmentClass.newInstance().apply {
                    arguments = bundleOf("extra_training_type" to position)
                }
            }
            else -> {
                val categoryModel = (data as List<TrainingCategoryModel>)[position]
                CommonCategoryFragment().apply {
                    arguments = bundleOf("extra_category" to categoryModel.category)
                }
            }
        }
    }
}
