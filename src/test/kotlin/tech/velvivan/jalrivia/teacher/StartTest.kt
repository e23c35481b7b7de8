/*
 * Three tests drive the launcher through AppDriver and check which screen opens next.
 * AppDriver.launch() opens the launcher, and AppDriver.nextStarted() hands back the intent of the
 * next activity started, which the tests compare by class name. The FreshProcess rule resets
 * static state only after each test, so the two launches inside aLaterStartGoesStraightToLogin
 * share whatever the first guide finish left behind.
 */
package tech.velvivan.jalrivia.teacher

import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.velvivan.jalrivia.teacher.ui.activity.OnboardingActivity
import tech.velvivan.jalrivia.user.ui.activities.LoginActivity

/** The program's start, from its launcher: the guide on a first start, then the login screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val freshProcess = FreshProcess()

    @Test
    fun firstStartShowsTheGuide() {
        // On a first start the launcher is the guide itself and stays open, rather than passing
        // straight on to another screen.
        val launcher = AppDriver.launch()
        assertTrue(launcher is OnboardingActivity)
        assertTrue(!launcher.isFinishing)
        val pager = launcher.findViewById<ViewPager>(R.id.pager_onboarding)
        // A count above one means the guide has more than one page to swipe through.
        assertTrue(pager.adapter!!.count > 1)
        // The first page tells what the app does, in plain words.
        assertTrue(AppDriver.visibleText(launcher).contains("Live classes"))
    }

    @Test
    fun finishingTheGuideOpensLoginWhenNobodyIsLoggedIn() {
        // On a first start, launch() returns the guide screen, so its finish button is found
        // there.
        val guide = AppDriver.launch()
        guide.findViewById<android.view.View>(R.id.btn_finish).performClick()
        assertEquals(LoginActivity::class.java.name, AppDriver.nextStarted()!!.component!!.className)
        assertTrue(guide.isFinishing)
    }

    /**
     * This test relies on the state from the first launch lasting into the second launch in the
     * same test, before FreshProcess clears it.
     */
    @Test
    fun aLaterStartGoesStraightToLogin() {
        AppDriver.launch().findViewById<android.view.View>(R.id.btn_finish).performClick()
        // This takes the login intent started by the first finish, so the nextStarted() at the end
        // reads what the second launch starts.
        AppDriver.nextStarted()
        val launcher = AppDriver.launch()
        // Here the launcher finishes on its own and never inflates the guide's pager, so
        // findViewById returns null.
        assertTrue(launcher.isFinishing)
        assertNull(launcher.findViewById<ViewPager>(R.id.pager_onboarding))
        assertEquals(LoginActivity::class.java.name, AppDriver.nextStarted()!!.component!!.className)
    }
}
