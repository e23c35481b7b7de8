package courseware

import androidx.viewpager2.widget.ViewPager2
import app.courseware.ui.IndicatorTab
import app.courseware.ui.attach
import com.google.android.material.tabs.TabLayout

/** Links tabLayout with viewPager over the given tabs; see TabLayout.attach. */
fun attach(tabLayout: TabLayout, viewPager: ViewPager2, data: Array<IndicatorTab>) = tabLayout.attach(viewPager, data)
