/*
 * Builds one tab item per ClassMainTab at construction, titled from its string resource, and
 * routes each item's click to select. items and tabs share indices, and select relies on this to
 * match an item to its tab.
 */
package tech.velvivan.jalrivia.classmanagement.ui.adapter

import android.content.Context
import tech.velvivan.jalrivia.classmanagement.domain.models.ClassMainTab
import tech.velvivan.jalrivia.teacher.R
import widget.DataTabAdapter

/**
 * Tabs of the class-management main screen. The first tab starts checked; checking a tab unchecks
 * the others and calls onTabSelected with it.
 */
class ClassMainTabAdapter(
    context: Context,
    private val tabs: Array<ClassMainTab>,
    private val onTabSelected: (ClassMainTab) -> Unit
) : DataTabAdapter() {

    private val items: List<Item> = tabs.mapIndexed { index, tab ->
        Item(context.getString(titleOf(tab)), index == 0) { select(tab) }
    }

    private fun select(tab: ClassMainTab) {
        // Only the other items are unchecked; onTabSelected then runs even when the clicked tab
        // was already selected.
        items.forEachIndexed { index, item ->
            if (tabs[index] != tab && item.checked) item.checked = false
        }
        onTabSelected(tab)
    }

    override fun getCount(): Int = items.size

    override fun getItem(index: Int): Item = items[index]

    private companion object {
        fun titleOf(tab: ClassMainTab): Int = when (tab) {
            ClassMainTab.STUDENT_LIST -> R.string.classmanagement_student_list
            ClassMainTab.CLASS_LIST -> R.string.classmanagement_class_list
        }
    }
}
