/*
 * Shows the finish button in place of the page indicator as the user nears the last onboarding
 * page. Subclasses supply the activity, and its views are looked up again on each scroll callback.
 */
package app.focus.ui

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.OnboardingActivity

abstract class OnboardingPageChangeListener : ViewPager.OnPageChangeListener {

    private val pageCount = OnboardingPagerAdapter.OnboardingPage.values().size

    // Activity holding the page indicator and the finish button
    protected abstract val activity: OnboardingActivity

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // With four pages the threshold is 2.5. The button therefore appears once the pager is
        // halfway from the third page to the fourth, and hides again when scrolling back below
        // that point.
        if (position + positionOffset >= pageCount - 1.5f) {
            activity.findViewById<TabLayout>(R.id.page_indicator).visibility = View.GONE
            activity.findViewById<MaterialButton>(R.id.btn_finish).visibility = View.VISIBLE
            activity.findViewById<MaterialButton>(R.id.btn_finish).requestFocus()
        } else {
            activity.findViewById<TabLayout>(R.id.page_indicator).visibility = View.VISIBLE
            activity.findViewById<MaterialButton>(R.id.btn_finish).visibility = View.GONE
            activity.findViewById<MaterialButton>(R.id.btn_finish).clearFocus()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
    }
}
