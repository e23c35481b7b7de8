package app.courseware.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter(fragment: Fragment, private val tabs: Array<IndicatorTab>) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = tabs.size

    private val fragmentCache = HashMap<String, Fragment>(tabs.size)

    override fun createFragment(position: Int): Fragment {
        val fragmentClass = tabs[position].fragmentClass
        // The position is part of the key, so the same fragment class on two tabs gets two
        // instances.
        val key = fragmentClass.name + position
        val fragment = fragmentCache[key] ?: fragmentClass.newInstance().also {
            fragmentCache[key] = it
        }
        return fragment
    }
}
