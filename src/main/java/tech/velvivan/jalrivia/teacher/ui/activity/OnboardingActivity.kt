/*
 * Decides in onCreate whether to show the guide at all, and either forwards to another route and
 * closes at once, or inflates the guide layout and wires up its pager. When the guide is shown,
 * the injected adapter supplies the pages and the tab indicator mirrors them. The page listener
 * and the finish button's ClickDispatcher both get this activity, which is how they call back into
 * it.
 */
package tech.velvivan.jalrivia.teacher.ui.activity

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.focus.ui.OnboardingPageChangeListener
import app.focus.ui.OnboardingPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import groupRank.ClickDispatcher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import services.ServiceLocator
import teacher.viewmodel.PreferenceViewModel
import tech.velvivan.jalrivia.teacher.R

/**
 * First-run guide pages. Once the guide was finished (KEY_SHOULD_LAUNCH_ONBOARDING false), it
 * goes straight on to the main screen, or to login when nobody is logged in.
 */
class OnboardingActivity : BaseActivity() {

    val viewModel: PreferenceViewModel by viewModel()

    private val pagerAdapter: OnboardingPagerAdapter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default of true means a missing key, as on a fresh install, shows the guide.
        if (!viewModel.sharedPreferences.getBoolean("KEY_SHOULD_LAUNCH_ONBOARDING", true)) {
            if (ServiceLocator.userService.isLoggedIn()) {
                ARouter.getInstance().build("/app/main").navigation()
            } else {
                ARouter.getInstance().build("/user/login").navigation()
            }
            // Finishing here takes this screen off the back stack, and the return skips
            // setContentView, so no layout is inflated for a screen that is closing.
            finish()
            return
        }
        setContentView(R.layout.activity_onboarding)
        val pager = findViewById<ViewPager>(R.id.pager_onboarding)
        pager.adapter = pagerAdapter
        // The anonymous subclass only supplies its activity property, handing this activity to the
        // listener.
        pager.addOnPageChangeListener(object : OnboardingPageChangeListener() {
            override val activity: OnboardingActivity
                get() = this@OnboardingActivity
        })
        // This runs after the adapter is set, so the indicator builds one tab per adapter page.
        findViewById<TabLayout>(R.id.page_indicator).setupWithViewPager(pager)
        findViewById<MaterialButton>(R.id.btn_finish).setOnClickListener(ClickDispatcher(this))
    }
}
