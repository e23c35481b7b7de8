package app.courseware.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter(fragment: Fragment, private val tabs: Array<IndicatorTab>) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = tabs.size

    // FragmentStateAdapter needs a new instance on every call; it keeps and restores them itself.
    override fun createFragment(position: Int): Fragment = tabs[position].fragmentClass.newInstance()
}
