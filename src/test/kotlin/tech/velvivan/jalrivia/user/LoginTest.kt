/*
 * Checks the login screen's outcomes for the seeded accounts: a teacher reaches home, a wrong
 * password and a pupil account are refused, and an empty phone is stopped on the screen. Each test
 * opens the login screen through AppDriver and enters credentials with its login extension. It
 * then reads the result from a tip text, a BaseAlertDialog or the next started intent.
 */
package tech.velvivan.jalrivia.user

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import dialog.BaseAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.AppDriver.login
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity

/** Logging in on the screen the launcher leads to, against the backend stand-in's seeded accounts. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val freshProcess = FreshProcess()

    /**
     * The latest BaseAlertDialog that is still showing, or null when none is.
     */
    private fun refusal() = ShadowDialog.getShownDialogs().filterIsInstance<BaseAlertDialog>().lastOrNull { it.isShowing }

    /**
     * Returns an empty string for a hidden tip, so old text left in a hidden view never matches an
     * expected message.
     */
    private fun Activity.tip(id: Int) = findViewById<TextView>(id).let { if (it.isShown) it.text.toString() else "" }

    @Test
    fun theTeacherReachesTheHomeScreen() {
        val login = AppDriver.loginScreen()
        login.login("13800000001", "Teacher#2024")
        val home = AppDriver.nextStarted()!!
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // The login screen finishes itself once home has been started.
        assertTrue(login.isFinishing)
        val main = AppDriver.open(home)
        assertTrue(AppDriver.idleUntil { main.findViewById<TextView>(R.id.tv_school_name).text == "Riverside Primary School" })
    }

    @Test
    fun aWrongPasswordShowsThePasswordErrorAndStays() {
        val login = AppDriver.loginScreen()
        login.login("13800000001", "wrong-password")
        val error = login.getString(R.string.user_password_error)
        assertTrue(AppDriver.idleUntil { login.tip(R.id.text_password_tip) == error })
        // A null after the 300 ms wait means no screen was started.
        assertNull(AppDriver.nextStarted(waitMs = 300))
        assertTrue(!login.isFinishing)
    }

    @Test
    fun aPupilAccountIsRefused() {
        val login = AppDriver.loginScreen()
        login.login("13800000002", "Student#2024")
        assertTrue(AppDriver.idleUntil { refusal() != null })
        val message = refusal()!!.findViewById<TextView>(R.id.message_base_dialog)!!.text.toString()
        assertEquals(login.getString(R.string.user_type_error), message)
        assertNull(AppDriver.nextStarted(waitMs = 300))
    }

    @Test
    fun anEmptyPhoneIsStoppedBeforeAnyRequest() {
        val login = AppDriver.loginScreen()
        login.login("", "Teacher#2024")
        // Checked without waiting, so the tip must already be set when the login call returns.
        assertEquals(login.getString(R.string.user_login_invalid_phone), login.tip(R.id.text_account_tip))
        assertNull(AppDriver.nextStarted(waitMs = 300))
    }
}
