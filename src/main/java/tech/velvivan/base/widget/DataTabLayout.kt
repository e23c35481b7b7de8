/*
 * Shows a horizontally scrolling row of radio-button tabs built from a DataTabAdapter, in one of
 * two styles chosen by the contentType attribute. The constructor reads the attributes, creates
 * the single RadioGroup child and adds it; setAdapter then fills that group, removing any earlier
 * tabs. The RadioGroup keeps one tab checked, while the adapter items' checked flags are updated
 * separately by each tab's click listener. selectTab checks a tab by position from code.
 */
package tech.velvivan.base.widget

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.res.ResourcesCompat
import kotlin.math.roundToInt
import tech.velvivan.jalrivia.teacher.R
import coroutine.dpToPx
import widget.DataTabAdapter

class DataTabLayout : HorizontalScrollView {

    private val tabGroup: RadioGroup
    /**
     * 0 (DEFAULT_MODE) selects main tabs; any other contentType value selects sub tabs.
     */
    private var trunk = DEFAULT_MODE
    private var minItemWidth = 190f.dpToPx()
    /**
     * 0 means sub tabs wrap their content instead of taking a fixed width.
     */
    private var subItemWidth = 0
    private var itemMargin = 30f.dpToPx()
    private var showIcons = true

    private val mainTypeLayoutParams by lazy {
        RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.WRAP_CONTENT,
            RadioGroup.LayoutParams.WRAP_CONTENT
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DataTabLayout)
        trunk = attributes.getInteger(R.styleable.DataTabLayout_contentType, 0)
        minItemWidth =
            attributes.getDimensionPixelSize(R.styleable.DataTabLayout_minItemWidth, 190f.dpToPx())
        subItemWidth =
            attributes.getDimensionPixelSize(R.styleable.DataTabLayout_subItemWidth, subItemWidth)
        itemMargin =
            attributes.getDimensionPixelSize(R.styleable.DataTabLayout_itemMargin, resources.getDimension(R.dimen.base_medium_size).roundToInt())
        showIcons = attributes.getBoolean(R.styleable.DataTabLayout_showIcons, showIcons)
        attributes.recycle()

        val radioGroupLayoutParams: FrameLayout.LayoutParams
        // Main mode gets a group 50dp tall; sub mode lets the group wrap its content height. Both
        // lay tabs out horizontally.
        tabGroup = if (trunk == DEFAULT_MODE) {
            radioGroupLayoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    50f.dpToPx()
                )
            RadioGroup(context).apply { orientation = RadioGroup.HORIZONTAL }
        } else {
            radioGroupLayoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            RadioGroup(context).apply { orientation = RadioGroup.HORIZONTAL }
        }
        // Children are not clipped to the group, so drawing outside a tab's bounds stays visible.
        tabGroup.clipChildren = false
        // Focus reaches the group itself only when no tab takes it.
        tabGroup.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        tabGroup.layoutParams = radioGroupLayoutParams
        addView(tabGroup)
    }

    /**
     * Checked sub tabs use 18sp medium text and unchecked ones 16sp normal; called when a sub tab
     * is built and from its check listener.
     */
    fun updateTabTextStyle(tabView: RadioButton, checked: Boolean) {
        if (checked) {
            tabView.textSize = 18.0f
            tabView.typeface =
                ResourcesCompat.getFont(tabView.context, R.font.source_han_sans_cn_medium)
        } else {
            tabView.textSize = 16.0f
            tabView.typeface =
                ResourcesCompat.getFont(tabView.context, R.font.source_han_sans_cn_normal)
        }
    }

    fun setAdapter(adapter: DataTabAdapter) {
        tabGroup.removeAllViews()
        val tabCount = adapter.getCount()
        (0 until tabCount).forEach { index ->
            val tab = adapter.getItem(index)
            val tabView: RadioButton
            if (trunk == DEFAULT_MODE) {
                tabView = RadioButton(context, null, 0, R.style.base_data_tab_main_item)
                tabView.setPadding(20f.dpToPx(), 0, 20f.dpToPx(), 0)
                tabView.isChecked = tab.checked
                // Every main tab shares this one lazily created LayoutParams instance.
                tabView.layoutParams = mainTypeLayoutParams
                tabView.tag = TAB_TAG_PREFIX + index
                // The id is set before addView because RadioGroup tracks its checked button by id;
                // if the adapter marks several items checked, the group keeps only the last one
                // added.
                tabView.id = View.generateViewId()
                tabView.text = tab.title
                tabView.minimumWidth = minItemWidth
                tabView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                    tabView.context,
                    R.animator.base_normal_focus_animator
                )
            } else {
                val isLastTab = index == tabCount - 1
                tabView = RadioButton(context, null, 0, R.style.base_data_tab_sub_item)
                tabView.text = tab.title
                tabView.tag = TAB_TAG_PREFIX + index
                tabView.id = View.generateViewId()
                tabView.isChecked = tab.checked
                val layoutParams =
                    RadioGroup.LayoutParams(if (subItemWidth == 0) RadioGroup.LayoutParams.WRAP_CONTENT else subItemWidth, RadioGroup.LayoutParams.WRAP_CONTENT)
                // The first tab has no start margin; each later one is spaced by itemMargin.
                layoutParams.marginStart = if (index == 0) 0 else itemMargin
                tabView.layoutParams = layoutParams
                // Clears compound drawables on the last tab, and on every tab when showIcons is
                // false; the drawable padding is zeroed only in the latter case.
                if (isLastTab || !showIcons) {
                    tabView.setCompoundDrawables(null, null, null, null)
                    if (!showIcons) tabView.compoundDrawablePadding = 0
                }
                updateTabTextStyle(tabView, tabView.isChecked)
                tabView.setOnCheckedChangeListener { _, isChecked ->
                    updateTabTextStyle(tabView, isChecked)
                }
                tabView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                    tabView.context,
                    R.animator.base_normal_focus_animator
                )
            }
            tabGroup.addView(tabView)
            tabView.setOnClickListener {
                // RadioButton has already checked itself when this runs, so the branch is taken
                // when the tab became checked but its item was not yet marked; every adapter item
                // is then set so that only this index is checked.
                if (tabView.isChecked && !tab.checked) {
                    (0 until tabCount).forEach { adapter.getItem(it).checked = it == index }
                    tabView.isChecked = true
                }
            }
        }
    }

    fun selectTab(position: Int) {
        // Out-of-range positions return null and are ignored, as is a tab that is already checked.
        val targetView = tabGroup.getChildAt(position)
        if (targetView != null && targetView is RadioButton && !targetView.isChecked){
            // RadioGroup.check changes the checked button without calling the click listeners, so
            // the adapter items' checked flags stay as they were.
            tabGroup.check(targetView.id)
        }
    }

    companion object {
        private const val DEFAULT_MODE = 0
        private const val TAB_TAG_PREFIX = "tab_"
    }
}
