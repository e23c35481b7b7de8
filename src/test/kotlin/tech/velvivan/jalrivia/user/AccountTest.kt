/*
 * Drives the app's account screens end to end under Robolectric: the agreement dialog,
 * organisation registration, forgotten password, password and mobile changes, profile editing and
 * logout. Each test starts from an AppDriver entry point (launch, loginScreen or home) and acts on
 * views through the small Activity extensions below. It follows screen changes with next(), which
 * takes the next started intent, checks its target class and opens it. Verification codes are read
 * back from AccountArea's last message to a phone, so a step that needs a code must first trigger
 * the sending. Waits go through AppDriver.idleUntil, and the assertions check the Boolean it
 * returns.
 */
package tech.velvivan.jalrivia.user

import agreement.UserAgreementDialog
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.focus.ui.FocusMenuItem
import backend.AccountArea
import com.google.android.material.R as MaterialR
import dialog.BaseAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tech.velvivan.jalrivia.preference.ui.activities.SettingActivity
import tech.velvivan.jalrivia.preference.ui.activities.UserAgreementActivity
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.AppDriver.login
import tech.velvivan.jalrivia.teacher.AppDriver.openMenu
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity
import tech.velvivan.jalrivia.user.ui.activities.AccountSecurityActivity
import tech.velvivan.jalrivia.user.ui.activities.LoginActivity
import tech.velvivan.jalrivia.user.ui.activities.ProfileActivity
import tech.velvivan.jalrivia.user.ui.activities.RegisterActivity
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

/** The account jobs, from the login screen and from the Mine tab, against the backend stand-in's accounts. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val freshProcess = FreshProcess()

    /**
     * Phone and password of the teacher account the tests log in with. Several tests reuse them as
     * the old password, or as the login they expect to fail after a change.
     */
    private val teacherPhone = "13800000001"
    private val teacherPassword = "Teacher#2024"

    /**
     * Sets the EditText's text in one call and does not idle; the click() that usually follows is
     * what runs any posted work.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Waits until the view is found and shown, clicks it, then idles so work posted by the click
     * runs before the next step. The wait's result is not checked, so a view that never appears
     * fails on the click line instead.
     */
    private fun Activity.click(id: Int) {
        AppDriver.idleUntil { findViewById<View>(id)?.isShown == true }
        findViewById<View>(id).performClick()
        AppDriver.idle()
    }

    /**
     * Returns the Boolean from idleUntil rather than failing, so callers wrap it in assertTrue.
     */
    private fun Activity.shows(id: Int) = AppDriver.idleUntil { findViewById<View>(id)?.isShown == true }

    /**
     * Also works on EditText fields, since EditText is a TextView; the text is copied out as a
     * String so it can be compared with equals.
     */
    private fun Activity.textOf(id: Int) = findViewById<TextView>(id).text.toString()

    /** The verification code in the last text message the stand-in sent to this phone. */
    private fun codeSentTo(phone: String): String {
        // Fails with the message below if no message to the phone arrives while idling. Otherwise
        // it takes the first six consecutive digits in that message; for example, "Your code is
        // 123456" gives "123456".
        check(AppDriver.idleUntil { AccountArea.lastMessageTo(phone) != null }) { "no code sent to $phone" }
        return Regex("\\d{6}").find(AccountArea.lastMessageTo(phone)!!)!!.value
    }

    /**
     * Takes the next started intent and fails if there is none or if it targets another class;
     * otherwise it opens that screen. The return type is plain Activity, so callers cast when they
     * need the concrete type.
     */
    private fun <T : Activity> next(type: Class<T>): Activity {
        val intent = AppDriver.nextStarted()!!
        assertEquals(type.name, intent.component!!.className)
        return AppDriver.open(intent)
    }

    /**
     * Logs in, follows the start of MainActivity and waits for the school name to become
     * non-empty, which is taken as the sign that home has its data; the assertion fails the test
     * if that never happens.
     */
    private fun loginAndReachHome(login: Activity, phone: String, password: String): MainActivity {
        login.login(phone, password)
        val main = next(MainActivity::class.java) as MainActivity
        assertTrue(AppDriver.idleUntil { main.textOf(R.id.tv_school_name).isNotEmpty() })
        return main
    }

    /**
     * Text of the most recent toast Robolectric recorded, or null when none has been shown.
     */
    private fun latestToast() = ShadowToast.getTextOfLatestToast()

    /** Mine tab, then its settings row. */
    private fun settings(): Activity {
        val main = AppDriver.home()
        with(AppDriver) { main.openMenu(FocusMenuItem.MINE) }
        val list = main.findViewById<RecyclerView>(R.id.list_preference)
        // The row index is ABOUT's position among the PreferenceEntry values, so it follows the
        // enum's order: if ABOUT were fourth, row would be 3.
        val row = award.PreferenceEntry.values().indexOf(award.PreferenceEntry.ABOUT)
        AppDriver.idleUntil { list.adapter?.itemCount ?: 0 > row }
        // RecyclerView only holds view holders for laid-out rows, and
        // findViewHolderForAdapterPosition returns null for rows off screen, so the row is
        // scrolled into view first.
        list.scrollToPosition(row)
        AppDriver.idleUntil { list.findViewHolderForAdapterPosition(row) != null }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        return next(SettingActivity::class.java)
    }

    /**
     * This screen is reached only through the settings screen's tv_password entry, so it inherits
     * the whole path settings() takes from the home screen.
     */
    private fun accountSecurity(): Activity {
        settings().click(R.id.tv_password)
        return next(AccountSecurityActivity::class.java)
    }

    /**
     * Clicks the dialog's own btn_positive view rather than AlertDialog's standard button, and
     * fails with a null error if the dialog has no such view.
     */
    private fun positive(dialog: BaseAlertDialog) = dialog.findViewById<View>(R.id.btn_positive)!!.performClick()

    // ---------------------------------------------------------------- 1. user agreement

    @Test
    fun theAgreementDialogLinksToTheAgreementAndAcceptingItLetsRegistrationOpen() {
        // The view clicked on the launched screen leads to the login screen, and the agreement
        // dialog is expected to be the latest dialog as soon as that screen opens.
        AppDriver.launch().findViewById<View>(R.id.btn_finish).performClick()
        val login = AppDriver.open(AppDriver.nextStarted()!!)
        val dialog = ShadowDialog.getLatestDialog() as UserAgreementDialog
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(android.R.id.message)!!
        val text = message.text as Spanned
        // single() requires exactly one clickable span in the message; clicking that span is what
        // starts the agreement screen.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(message)
        val agreement = next(UserAgreementActivity::class.java)
        // The WebView is taken as the container's first child rather than found by id; the cast
        // fails if some other view is there.
        val web = agreement.findViewById<android.view.ViewGroup>(R.id.webview_container).getChildAt(0) as android.webkit.WebView
        // Robolectric records the last URL given to the WebView, so this checks which page was
        // requested without loading it.
        assertEquals("https://static.vendor.example/b/protocol/cloud.html", shadowOf(web).lastLoadedUrl)

        // The same dialog instance is still held after the agreement screen opened, so it is
        // accepted here; idling lets the acceptance take effect before the register link is used.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        login.click(R.id.tv_organization_register)
        // Only the start of RegisterActivity is checked; that screen is not opened.
        assertEquals(RegisterActivity::class.java.name, AppDriver.nextStarted()!!.component!!.className)
    }

    @Test
    fun logInWithoutAcceptingTheAgreementAsksForItAgain() {
        AppDriver.launch().findViewById<View>(R.id.btn_finish).performClick()
        val login = AppDriver.open(AppDriver.nextStarted()!!)
        (ShadowDialog.getLatestDialog() as UserAgreementDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // After declining, logging in must show a new agreement dialog and start no screen.
        login.login(teacherPhone, teacherPassword)
        val asked = ShadowDialog.getLatestDialog() as UserAgreementDialog
        assertTrue(asked.isShowing)
        // nextStarted returning null after its 300 ms wait means no activity start was seen in
        // that time.
        assertNull(AppDriver.nextStarted(waitMs = 300))
    }

    // ---------------------------------------------------------------- 2. register an organisation

    @Test
    fun aRegisteredOrganisationsAccountLogsIn() {
        val login = AppDriver.loginScreen()
        login.click(R.id.tv_organization_register)
        val register = next(RegisterActivity::class.java)
        val phone = "13900000009"
        register.type(R.id.edit_phone, phone)
        // Asking for a code has to come before codeSentTo, which only waits for the message this
        // click triggers.
        register.click(R.id.btn_captcha)
        register.type(R.id.edit_captcha, codeSentTo(phone))
        register.click(R.id.btn_register)
        // The success button appears on the same activity, so the result page is a view state
        // rather than a new screen.
        assertTrue(register.shows(R.id.btn_change_success))
        register.click(R.id.btn_change_success)
        // Pressing it finishes the register screen; the login screen held since the start of the
        // test is then used again.
        assertTrue(register.isFinishing)

        // The stand-in keeps the password the app registered with.
        val main = loginAndReachHome(login, phone, "YOUR_DEFAULT_PASSWORD")
        // The new account's organisation name on the home screen shows that the login reached that
        // account and not the seeded teacher's.
        assertTrue(AppDriver.idleUntil { main.textOf(R.id.tv_school_name) == "ExampleOrg" })
    }

    @Test
    fun aWrongCodeLeadsToTheFailurePageWhichGoesBackToTheForm() {
        val login = AppDriver.loginScreen()
        login.click(R.id.tv_organization_register)
        val register = next(RegisterActivity::class.java)
        register.type(R.id.edit_phone, "13900000009")
        register.click(R.id.btn_captcha)
        // The code is waited for but ignored, so the send request has finished before a wrong code
        // is entered.
        codeSentTo("13900000009")
        // Seven characters including a letter, so it cannot equal any six-digit code that was
        // sent.
        register.type(R.id.edit_captcha, "000000x")
        register.click(R.id.btn_register)
        // The failure page replaces the form on the same activity, and a toast gives the reason.
        assertTrue(register.shows(R.id.btn_retry_register))
        assertTrue(AppDriver.idleUntil { latestToast() == "Wrong verification code" })
        register.click(R.id.btn_retry_register)
        // The retry button brings the form back, which shows as the register button being visible
        // again.
        assertTrue(register.shows(R.id.btn_register))
    }

    // ---------------------------------------------------------------- 3. forgot password

    @Test
    fun aForgottenPasswordIsResetWithTheCodeSentToThePhone() {
        val login = AppDriver.loginScreen()
        // The forgot-password link opens the same AccountSecurityActivity that the settings path
        // reaches.
        login.click(R.id.text_forget)
        val security = next(AccountSecurityActivity::class.java)
        security.type(R.id.edit_account, teacherPhone)
        security.click(R.id.btn_code)
        security.type(R.id.edit_code, codeSentTo(teacherPhone))
        security.click(R.id.btn_next)
        assertTrue(security.shows(R.id.btn_done))
        // In this flow only the new password and its repeat are asked for; the old-password field
        // is not shown.
        assertFalse(security.findViewById<View>(R.id.et_old_password).isShown)
        security.type(R.id.et_new_password, "Forgot#2025")
        security.type(R.id.et_password2, "Forgot#2025")
        security.click(R.id.btn_done)

        // Finishing the reset starts a new login screen instead of going back to the one held in
        // login.
        val again = next(LoginActivity::class.java)
        again.login(teacherPhone, teacherPassword)
        // The old password must now fail with the password-error tip before the new one is tried.
        assertTrue(AppDriver.idleUntil { again.textOf(R.id.text_password_tip) == again.getString(R.string.user_password_error) })
        loginAndReachHome(again, teacherPhone, "Forgot#2025")
    }

    @Test
    fun aNumberWithNoAccountGetsNoCode() {
        AppDriver.loginScreen().click(R.id.text_forget)
        val security = next(AccountSecurityActivity::class.java)
        security.type(R.id.edit_account, "13999999999")
        // For an unknown number the screen shows a tip and no message may be sent.
        security.click(R.id.btn_code)
        assertTrue(security.shows(R.id.text_verify_tip))
        assertTrue(AppDriver.idleUntil { security.textOf(R.id.text_verify_tip) == security.getString(R.string.user_account_not_exist) })
        // Checked directly rather than with a wait, because the tip has already appeared by this
        // point.
        assertNull(AccountArea.lastMessageTo("13999999999"))
    }

    // ---------------------------------------------------------------- 4. change password, change mobile

    @Test
    fun theTeacherChangesThePasswordAndLogsInWithTheNewOne() {
        val security = accountSecurity()
        assertTrue(security.shows(R.id.text_username))
        // The header shows the logged-in number after a fixed label, which confirms the screen
        // belongs to the teacher account.
        assertTrue(AppDriver.idleUntil { security.textOf(R.id.text_username) == "Mobile number: $teacherPhone" })
        security.click(R.id.btn_change_password)
        assertTrue(security.shows(R.id.et_old_password))
        security.type(R.id.et_old_password, teacherPassword)
        security.type(R.id.et_new_password, "Changed#2025")
        security.type(R.id.et_password2, "Changed#2025")
        // Saving a new password leads to the login screen, where only the new password is tried.
        security.click(R.id.btn_done)

        val login = next(LoginActivity::class.java)
        loginAndReachHome(login, teacherPhone, "Changed#2025")
    }

    @Test
    fun aWrongOldPasswordIsRefused() {
        val security = accountSecurity()
        security.click(R.id.btn_change_password)
        security.type(R.id.et_old_password, "NotMine#2024")
        security.type(R.id.et_new_password, "Changed#2025")
        security.type(R.id.et_password2, "Changed#2025")
        security.click(R.id.btn_done)
        // A wrong old password keeps the user on this screen with a toast, and no new screen is
        // started.
        assertTrue(AppDriver.idleUntil { latestToast() == "The old password is wrong" })
        assertNull(AppDriver.nextStarted(waitMs = 300))
    }

    @Test
    fun aNewPasswordNotRepeatedTheSameIsStopped() {
        val security = accountSecurity()
        security.click(R.id.btn_change_password)
        security.type(R.id.et_old_password, teacherPassword)
        security.type(R.id.et_new_password, "Changed#2025")
        security.type(R.id.et_password2, "Changed#2026")
        security.click(R.id.btn_done)
        // The mismatch is caught on the screen itself, with the tip shown under the repeat field.
        assertTrue(security.shows(R.id.tv_password2_tip))
        assertEquals(security.getString(R.string.user_input_password_not_same), security.textOf(R.id.tv_password2_tip))
    }

    @Test
    fun theTeacherBindsANewMobileAndLogsInWithIt() {
        val security = accountSecurity()
        security.click(R.id.btn_change_mobile)
        val mobile = "13900000001"
        security.type(R.id.edit_account, mobile)
        security.click(R.id.btn_code)
        security.type(R.id.edit_code, codeSentTo(mobile))
        security.click(R.id.btn_next)
        // Once the code is accepted, the screen returns to the view that has the change-password
        // button.
        assertTrue(security.shows(R.id.btn_change_password))

        // Leaving the screen after the change logs out: the number to log in with has changed.
        security.click(R.id.image_close)
        val login = next(LoginActivity::class.java)
        // The login uses the new mobile with the unchanged password.
        loginAndReachHome(login, mobile, teacherPassword)
    }

    @Test
    fun aWrongCodeIsShownUnderTheFields() {
        val security = accountSecurity()
        security.click(R.id.btn_change_mobile)
        security.type(R.id.edit_account, "13900000001")
        security.click(R.id.btn_code)
        // Waiting for the code makes sure the request has finished; the wrong code is then
        // rejected under the fields rather than by a toast.
        codeSentTo("13900000001")
        security.type(R.id.edit_code, "000000x")
        security.click(R.id.btn_next)
        assertTrue(security.shows(R.id.text_verify_tip))
        assertTrue(AppDriver.idleUntil { security.textOf(R.id.text_verify_tip) == security.getString(R.string.user_verification_code_error) })
    }

    // ---------------------------------------------------------------- 5. profile

    @Test
    fun theTeacherEditsTheProfileAndTheMineTabShowsIt() {
        val main = AppDriver.home()
        with(AppDriver) { main.openMenu(FocusMenuItem.MINE) }
        // The Mine tab shows the seeded nickname before editing, and the end of the test checks
        // that it has been replaced.
        assertTrue(AppDriver.idleUntil { main.textOf(R.id.text_username) == "Ms. Li" })
        main.click(R.id.text_username)
        // Declared var because recreate() below returns a new activity instance that replaces this
        // one.
        var profile = next(ProfileActivity::class.java) as ProfileActivity
        assertTrue(AppDriver.idleUntil { profile.textOf(R.id.et_nickname) == "Ms. Li" })
        assertTrue(AppDriver.idleUntil { profile.textOf(R.id.et_gender) == "Female" })

        // The avatar: picked from the gallery (played here: it answers the pick with a picture). Turned while the
        // picker shows, the screen comes back without it, and the avatar opens it again.
        profile.imageAvatar.performClick()
        AppDriver.idle()
        // Recreating the activity mimics a configuration change while the picker sheet is showing.
        profile = AppDriver.recreate(profile) as ProfileActivity
        // After recreation, no showing dialog may contain the gallery button; the avatar click
        // below has to open the sheet again.
        assertTrue(AppDriver.idleUntil { ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.btn_open_gallery) != null } })
        profile.imageAvatar.performClick()
        AppDriver.idle()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.btn_open_gallery).performClick()
        // Robolectric records startActivityForResult, so the pick request can be answered without
        // any gallery app.
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // An 8 by 8 bitmap compressed to JPEG at quality 90 gives a small real picture whose bytes
        // are compared after upload.
        val picture = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        val uri = Uri.parse("content://gallery.example/pictures/7")
        // The content URI is registered with Robolectric's resolver, so reading it returns exactly
        // these bytes.
        shadowOf(profile.contentResolver).registerInputStream(uri, picture.inputStream())
        // Delivers the pick result as RESULT_OK with the URI as its data, the way a gallery would.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The avatar field becomes an http URL once the upload has completed.
        assertTrue(AppDriver.idleUntil { services.ServiceLocator.userService.user.avatar.startsWith("http") })
        val served = URL(services.ServiceLocator.userService.user.avatar).openConnection() as HttpURLConnection
        // The served bytes must equal the picked file, which shows the image was uploaded
        // unchanged.
        assertTrue(served.inputStream.readBytes().contentEquals(picture))

        profile.type(R.id.et_nickname, "Li Hua")
        profile.type(R.id.et_age, "36")
        profile.click(R.id.et_gender)
        // The gender list is shown in a popup window; it is found as the application's latest
        // popup, and its content is a RecyclerView.
        val genders = shadowOf(profile.application).latestPopupWindow.contentView as RecyclerView
        assertTrue(AppDriver.idleUntil { genders.findViewHolderForAdapterPosition(0) != null })
        // Clicks the first row's text_age view; the next assertion expects this to set the gender
        // to Male.
        genders.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.text_age).performClick()
        assertEquals("Male", profile.textOf(R.id.et_gender))
        profile.click(R.id.btn_save)
        // Saving finishes the profile screen, and the Mine tab on the held main activity then
        // shows the new nickname.
        assertTrue(AppDriver.idleUntil { profile.isFinishing })
        assertTrue(AppDriver.idleUntil { main.textOf(R.id.text_username) == "Li Hua" })
    }

    @Test
    fun anEmptyNicknameIsNotSaved() {
        val main = AppDriver.home()
        with(AppDriver) { main.openMenu(FocusMenuItem.MINE) }
        // The avatar on the Mine tab also opens the profile screen.
        main.click(R.id.img_avatar)
        val profile = next(ProfileActivity::class.java)
        assertTrue(AppDriver.idleUntil { profile.textOf(R.id.et_nickname) == "Ms. Li" })
        // A single space is expected to be treated as an empty nickname.
        profile.type(R.id.et_nickname, " ")
        profile.click(R.id.btn_save)
        // The error appears in a Material snackbar, read through the library's snackbar_text id,
        // and the screen must stay open.
        assertTrue(AppDriver.idleUntil { profile.textOf(MaterialR.id.snackbar_text) == "用户名不能为空" })
        assertFalse(profile.isFinishing)
    }

    // ---------------------------------------------------------------- 6. log out

    @Test
    fun loggingOutDropsTheTokenOnBothSidesAndShowsTheLoginScreen() {
        val settings = settings()
        // The header is saved before logout because the app drops it; it is sent again below to
        // show the server no longer accepts it.
        val header = services.ServiceLocator.userService.authHeader
        settings.click(R.id.btn_logout)
        // The confirmation is taken as the latest showing BaseAlertDialog; last{} throws if none
        // is showing.
        positive(ShadowDialog.getShownDialogs().filterIsInstance<BaseAlertDialog>().last { it.isShowing })
        next(LoginActivity::class.java)
        assertTrue(settings.isFinishing)
        assertFalse(services.ServiceLocator.userService.isLoggedIn())
        val refused = URL(AppDriver.backend.baseUrl() + "b/user/info").openConnection() as HttpURLConnection
        refused.setRequestProperty("Authorization", header)
        // Sending the old token to the user-info endpoint must get 401, which shows the logout
        // reached the server.
        assertEquals(401, refused.responseCode)
    }

    @Test
    fun loggingOutWhenTheServerRefusesStillForgetsTheClass() {
        val settings = settings()
        // The session has already ended on the server, so the app's logout call fails.
        val ended = URL(AppDriver.backend.baseUrl() + "b/auth/logout").openConnection() as HttpURLConnection
        ended.setRequestProperty("Authorization", services.ServiceLocator.userService.authHeader)
        // The test ends the session itself first, using the app's own header, so the app's logout
        // request is then refused.
        assertEquals(200, ended.responseCode)
        settings.click(R.id.btn_logout)
        positive(ShadowDialog.getShownDialogs().filterIsInstance<BaseAlertDialog>().last { it.isShowing })
        next(LoginActivity::class.java)
        // After logout the current class id must be -1L, which the test name treats as the class
        // being forgotten even though the server call failed.
        assertEquals(-1L, services.ServiceLocator.classService.currentClass().classId)
    }
}
