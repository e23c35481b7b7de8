/*
 * Horizontally scrolling tab strip built on a RadioGroup, so at most one tab is checked at a time.
 * A styled attribute picks one type for the whole strip. Type 0 builds main tabs in a fixed-height
 * group, and any other value builds sub tabs with an optional fixed width, spacing and icons.
 * setAdapter rebuilds every tab from a TabProvider and wires the click and checked-change
 * listeners, and checkTab selects a tab by position. updateTabStyle switches a tab between the
 * 18sp medium font and the 16sp normal font.
 */
package tech.velvivan.base.ui.widget

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.res.ResourcesCompat
import app.courseware.ui.DispatchCheckedListener
import app.courseware.ui.DispatchClickListener
import app.courseware.ui.ParamsFactory
import app.courseware.ui.TabProvider
import coroutine.dp
import kotlin.math.roundToInt
import tech.velvivan.jalrivia.teacher.R

class DataTabLayout(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs, DEFAULT_STYLE) {
    /**
     * A single params object from ParamsFactory is shared by every main tab.
     */
    private val mainTypeLayoutParams by lazy(ParamsFactory)
    private val tabGroup: RadioGroup
    private var tabType: Int = 0
    private var mainItemMinWidth: Int = 190F.dp
    private var subItemSpacing: Int = 30F.dp
    /**
     * A value of 0 makes sub tabs wrap their text. A positive pixel width gives them all that
     * width.
     */
    private var subItemWidth = 0
    private var showTabIcons: Boolean = true

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DataTabLayout)
        // tabType is fixed here, and setAdapter reads it again, so the group and its tabs always
        // follow the same type.
        tabType = array.getInteger(0, 0)
        mainItemMinWidth = array.getDimensionPixelSize(1, 190F.dp)
        subItemWidth = array.getDimensionPixelSize(3, subItemWidth)
        subItemSpacing = array.getDimensionPixelSize(
            2,
            resources.getDimension(R.dimen.base_medium_size).roundToInt()
        )
        showTabIcons = array.getBoolean(4, showTabIcons)
        array.recycle()

        if (tabType == 0) {
            tabGroup = RadioGroup(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 50F.dp)
            }
        } else {
            tabGroup = RadioGroup(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            }
        }
        // Lets each tab draw outside its own bounds without being clipped.
        tabGroup.clipChildren = false
        // The group itself takes focus only when none of its tabs wants it.
        tabGroup.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        addView(tabGroup)
    }

    fun setAdapter(adapter: TabProvider) {
        // Old tabs are removed first, so each call replaces the whole strip. An adapter with zero
        // tabs leaves the strip empty.
        tabGroup.removeAllViews()
        val tabCount = adapter.getTabCount()
        repeat(tabCount) { i ->
            val tabInfo = adapter.getTab(i)
            val tabView: RadioButton
            if (tabType == 0) {
                tabView = RadioButton(context, null, 0, R.style.base_data_tab_main_item).apply {
                    setPadding(20F.dp, 0, 20F.dp, 0)
                    // The checked state is set before the button joins the group, and RadioGroup
                    // then records it as the checked one. If several tabs are flagged as checked,
                    // the later one wins.
                    isChecked = tabInfo.checked
                    layoutParams = mainTypeLayoutParams
                    tag = "tab_$i"
                    // A generated id is needed because RadioGroup tracks and checks buttons by id,
                    // and checkTab relies on that.
                    id = View.generateViewId()
                    text = tabInfo.title
                    minimumWidth = mainItemMinWidth
                    stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.base_normal_focus_animator)
                }
            } else {
                val isLastTab = i == tabCount - 1
                tabView = RadioButton(context, null, 0, R.style.base_data_tab_sub_item).apply {
                    text = tabInfo.title
                    tag = "tab_$i"
                    id = View.generateViewId()
                    isChecked = tabInfo.checked
                    layoutParams = RadioGroup.LayoutParams(if (subItemWidth == 0) RadioGroup.LayoutParams.WRAP_CONTENT else subItemWidth, RadioGroup.LayoutParams.WRAP_CONTENT).apply {
                        // Spacing goes before every tab except the first. For example, three tabs
                        // with 30dp spacing get margins of 0, 30dp and 30dp.
                        marginStart = if (i == 0) 0 else subItemSpacing
                    }
                    // The last tab never shows compound drawables. The drawable padding is cleared
                    // only when icons are switched off for all tabs.
                    if (isLastTab || !showTabIcons) {
                        setCompoundDrawables(null, null, null, null)
                        if (!showTabIcons) {
                            compoundDrawablePadding = 0
                        }
                    }
                    // Applies the checked or unchecked font once at creation, so the font matches
                    // the initial state.
                    updateTabStyle(this, isChecked)
                    setOnCheckedChangeListener(DispatchCheckedListener(this@DataTabLayout, this))
                    stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.base_normal_focus_animator)
                }
            }
            tabGroup.addView(tabView)
            // The click listener is attached after the tab joins the group, and it receives both
            // the view and its TabProvider entry.
            tabView.setOnClickListener(DispatchClickListener(tabView, tabInfo))
        }
    }

    fun checkTab(index: Int) {
        (tabGroup.getChildAt(index) as? RadioButton)?.let {
            if (!it.isChecked) {
                tabGroup.check(it.id)
            }
        }
    }

    fun updateTabStyle(tabView: RadioButton, checked: Boolean) {
        if (checked) {
            tabView.textSize = 18F
            tabView.typeface = ResourcesCompat.getFont(tabView.context, R.font.source_han_sans_cn_medium)
        } else {
            tabView.textSize = 16F
            tabView.typeface = ResourcesCompat.getFont(tabView.context, R.font.source_han_sans_cn_normal)
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
