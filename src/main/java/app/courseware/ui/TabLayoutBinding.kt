/*
 * Links a TabLayout and a ViewPager2 in both directions. The tabs are rebuilt from data in array
 * order, selecting a tab moves the pager to that tab's position, and a page change selects the
 * matching tab.
 */
package app.courseware.ui

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

fun TabLayout.attach(viewPager: ViewPager2, data: Array<IndicatorTab>) {
    removeAllTabs()
    val tabs = data.map {
        val tab = newTab()
        tab.setText(it.name)
        tab
    }

    tabs.forEach { addTab(it) }

    val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab != null) {
                viewPager.currentItem = tab.position
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

    }

    addOnTabSelectedListener(onTabSelectedListener)

    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The pager's page count has to stay within the size of data, because tabs is indexed
            // by page position.
            this@attach.selectTab(tabs[position], true)
        }
    }

    viewPager.registerOnPageChangeCallback(pageChangeCallback)
}
