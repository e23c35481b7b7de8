/*
 * Drives the teacher app's home screen and Mine tab end to end under Robolectric. Each test starts
 * from AppDriver.home() with the FreshProcess rule in place and waits on screens with
 * AppDriver.idleUntil rather than fixed pauses. Private helpers find the pager's current page, tap
 * a Mine row by its title and open the activity it starts, find shown dialogs and views by text,
 * and reach the award pool or the code scanner. The tests then assert on view text, started
 * intents, toasts and backend uploads. The device parts the app calls out to (picture picker,
 * gallery provider, package installer, download manager) are set up only inside the test that
 * needs them, and DeviceDownloadManager replaces Robolectric's download manager shadow for the
 * update test alone.
 */
package tech.velvivan.jalrivia.preference

import android.app.Activity
import androidx.camera.lifecycle.ProcessCameraProvider
import app.capture.CameraBinder
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import tech.velvivan.jalrivia.preference.ui.activities.CodeScannerActivity
import android.database.Cursor
import android.database.MatrixCursor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDownloadManager
import android.app.DownloadManager
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowEnvironment
import tech.velvivan.jalrivia.preference.service.VersionUpgradeService
import java.net.URL
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.focus.ui.FocusMenuItem
import app.focus.ui.FocusMenuItems
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import dialog.BaseAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNotEquals
import app.productdialog.EditAwardDialog
import app.preference2.AwardAdapter
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import tech.velvivan.jalrivia.training.ui.activity.TrainingIntroActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tech.velvivan.jalrivia.preference.ui.activities.FeedbackActivity
import tech.velvivan.jalrivia.preference.ui.activities.FeedbackResultActivity
import tech.velvivan.jalrivia.preference.ui.activities.MessageActivity
import tech.velvivan.jalrivia.preference.ui.activities.SettingActivity
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.AppDriver.openMenu
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity
import java.io.File

/** The home screen and the Mine tab's jobs, from the launcher and the teacher's login, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class HomeAndMineTest {
    @get:Rule
    val freshProcess = FreshProcess()

    /**
     * Looks the shown fragment up by the tag "f" followed by the pager's current index, so index 4
     * looks up "f4"; it returns null where the fragment manager holds no fragment under that tag.
     */
    private fun MainActivity.page(): Fragment? {
        val index = findViewById<ViewPager2>(R.id.pager_main).currentItem
        return supportFragmentManager.findFragmentByTag("f" + index)
    }

    /** The Mine tab of the home screen. */
    private fun mine(): MainActivity = AppDriver.home().also { with(AppDriver) { it.openMenu(FocusMenuItem.MINE) } }

    /** Taps the Mine tab's row with the given title and opens the screen it starts. */
    private fun MainActivity.openEntry(title: Int): Activity {
        val list = findViewById<RecyclerView>(R.id.list_preference)
        val text = getString(title)
        lateinit var row: View
        // Only rows the RecyclerView has laid out are searched, so idleUntil keeps checking until
        // a row whose title equals the string appears; also stores that row, and check throws
        // IllegalStateException if idleUntil gives up, before the uninitialized row could be read.
        check(AppDriver.idleUntil {
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.title_preference_item).text == text }?.also { row = it } != null
        })
        row.performClick()
        // The !! fails the test if the tap started nothing; otherwise AppDriver.open brings the
        // started activity up and returns it untyped, so callers cast it.
        return AppDriver.open(AppDriver.nextStarted()!!)
    }

    /**
     * Of every dialog Robolectric has shown, only BaseAlertDialog instances still showing count,
     * and the last one wins, so a newer confirm dialog is preferred over an older one; the result
     * is null when none shows.
     */
    private fun shownDialog() = ShadowDialog.getShownDialogs().filterIsInstance<BaseAlertDialog>().lastOrNull { it.isShowing }

    /**
     * Reads the text of the given view id from each attached child in child order; a child lacking
     * the id throws, and rows not laid out are not included.
     */
    private fun RecyclerView.texts(id: Int): List<String> =
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun theFiveMenuEntriesOpenTheirPagesAndTheHomeShowsTheSchool() {
        val main = AppDriver.home()
        // Waiting instead of reading once lets the school name arrive after the home screen has
        // opened.
        assertTrue(AppDriver.idleUntil { main.findViewById<TextView>(R.id.tv_school_name).text.toString() == "Riverside Primary School" })
        val pages = mapOf(
            FocusMenuItem.PROMOTE to "PromoteMainFragment",
            FocusMenuItem.TRAINING to "TrainingMainFragment",
            FocusMenuItem.CLASS_DATA to "ClassEntryFragment",
            FocusMenuItem.LIVE_CLASS to "LiveClassFragment",
            FocusMenuItem.MINE to "PreferenceFragment",
        )
        // Each item in FocusMenuItems.ITEMS is opened in turn, and the pager's page must be of the
        // mapped fragment class; an item missing from pages gives a null expected value and fails
        // the assertion.
        for (item in FocusMenuItems.ITEMS) {
            with(AppDriver) { main.openMenu(item) }
            assertEquals(pages[item], main.page()!!.javaClass.simpleName)
        }
        assertEquals(listOf("Promote", "Training", "Class data", "Live class", "Mine"),
            main.findViewById<RecyclerView>(R.id.list_focus_menu).let { list ->
                (0 until list.childCount).map { (list.getChildAt(it).findViewById<TextView>(R.id.tv_menu_text)).text.toString() }
            })
        // The Mine tab shows the user from the backend.
        assertTrue(AppDriver.idleUntil { main.findViewById<TextView>(R.id.text_username).text.toString() == "Ms. Li" })
    }

    @Test
    fun theMessageCardShowsThePushedMessagesInTurnAndCloses() {
        val main = AppDriver.home()
        val card = main.findViewById<View>(R.id.message_card)
        val content = card.findViewById<TextView>(R.id.tv_content)
        // Two separate waits: first the card becomes visible, then its content shows the must-read
        // message, which comes first.
        assertTrue(AppDriver.idleUntil { card.visibility == View.VISIBLE })
        assertTrue(AppDriver.idleUntil { content.text.toString() == "Review yesterday's attention training with Class 3-1" })
        // A message that must be read has no close button; its button opens the course it names and consumes it.
        assertFalse(card.findViewById<View>(R.id.iv_close).isShown)
        card.findViewById<View>(R.id.btn_desc).performClick()
        assertEquals(TrainingIntroActivity::class.java.name, AppDriver.nextStarted()!!.component!!.className)
        // After the tap, the next message takes over the card, and this one has a close button;
        // closing it leaves no message, so the card goes GONE.
        assertTrue(AppDriver.idleUntil { content.text == "New promote course available" && card.visibility == View.VISIBLE })
        val close = card.findViewById<View>(R.id.iv_close)
        assertTrue(close.isShown)
        close.performClick()
        assertTrue(AppDriver.idleUntil { card.visibility == View.GONE })
    }

    @Test
    fun theMessageCentreListsMarksReadAndCleans() {
        val messages = mine().openEntry(R.string.preference_title_message) as MessageActivity
        val list = messages.findViewById<RecyclerView>(R.id.message_list)
        // The list holds two messages, newest first, so the promote message sits at position 0 and
        // the training one at position 1.
        assertTrue(AppDriver.idleUntil { list.childCount == 2 })
        assertTrue(AppDriver.idleUntil { list.texts(R.id.tv_title) ==
            listOf("New promote course available", "Review yesterday's attention training with Class 3-1") })
        // Both are unread: each row shows the red dot.
        assertTrue(AppDriver.idleUntil { (0 until 2).map { list.getChildAt(it).findViewById<View>(R.id.iv_red_dot).isShown } == listOf(true, true) })
        // Opening the newest marks it read (on the server too) and starts the promote course it names.
        list.getChildAt(0).performClick()
        assertEquals("tech.velvivan.jalrivia.promote.ui.activities.CourseMainActivity", AppDriver.nextStarted()!!.component!!.className)
        assertTrue(AppDriver.idleUntil { !list.getChildAt(0).findViewById<View>(R.id.iv_red_dot).isShown })
        // The condition never holds, so this waits out the whole time given as the first argument
        // while queued work runs, before the read messages are cleared; its result is ignored.
        AppDriver.idleUntil(1500) { false }
        // Clearing the read messages leaves the unread one.
        messages.findViewById<View>(R.id.btn_clear_read).performClick()
        // Clearing first asks for confirmation; the positive button of the dialog still showing
        // carries it out, and the !! fails the test if there is no such dialog or button.
        shownDialog()!!.findViewById<View>(R.id.btn_positive)!!.performClick()
        assertTrue(AppDriver.idleUntil { list.childCount == 1 })
        assertTrue(AppDriver.idleUntil { list.texts(R.id.tv_title) == listOf("Review yesterday's attention training with Class 3-1") })
    }

    @Test
    fun settingsStoreTheAutoDownloadSwitchAndOpenAccountSecurity() {
        val main = mine()
        val settings = main.openEntry(R.string.preference_title_setting) as SettingActivity
        // The switch starts off in a fresh process, so one click turns it on, but only once the
        // confirm dialog's positive button is pressed.
        val switch = settings.findViewById<SwitchCompat>(R.id.switch_auto_download)
        assertFalse(switch.isChecked)
        switch.performClick()
        shownDialog()!!.findViewById<View>(R.id.btn_positive)!!.performClick()
        AppDriver.idle()
        settings.findViewById<View>(R.id.tv_password).performClick()
        assertEquals("tech.velvivan.jalrivia.user.ui.activities.AccountSecurityActivity", AppDriver.nextStarted()!!.component!!.className)
        // The first screen is finished so that the reopened one is a new instance, whose switch
        // can only take its state from the stored value.
        settings.finish()
        // Opened again, the screen reads the stored value back.
        val again = main.openEntry(R.string.preference_title_setting) as SettingActivity
        assertTrue(again.findViewById<SwitchCompat>(R.id.switch_auto_download).isChecked)
        // The video player's download cache, which reads the same store, now keeps what it plays.
        assertFalse(org.koin.core.context.GlobalContext.get().get<storage.PreferenceEditor>().isCacheReadOnly())
    }

    @Test
    fun feedbackWithAScreenshotIsSentAndTheResultShows() {
        val feedback = mine().openEntry(R.string.preference_title_feedback) as FeedbackActivity
        val tags = feedback.findViewById<ChipGroup>(R.id.flex_tag)
        // Three tag chips arrive once the tags have loaded; picking the second sets the feedback
        // type, which the send needs, as the next test shows.
        assertTrue(AppDriver.idleUntil { tags.childCount == 3 })
        (tags.getChildAt(1) as Chip).performClick()
        // The device's picture picker hands back a screenshot.
        val shot = File(feedback.cacheDir, "shot.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        val picker = android.content.ComponentName("picker", "picker.Pick")
        shadowOf(feedback.packageManager).addActivityIfNotPresent(picker)
        shadowOf(feedback.packageManager).addIntentFilterForActivity(picker, android.content.IntentFilter(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*")
        })
        feedback.findViewById<View>(R.id.img_upload).performClick()
        // The request is taken from the activity's shadow, and the action of the next started
        // intent is checked as well; receiveResult then answers that same intent with RESULT_OK
        // and the screenshot's file Uri.
        val asked = shadowOf(feedback).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, AppDriver.nextStarted()!!.action)
        shadowOf(feedback).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(shot)))
        val images = feedback.findViewById<android.view.ViewGroup>(R.id.layout_images_container)
        // One child in the images container shows that the picked picture was taken in.
        assertTrue(AppDriver.idleUntil { images.childCount == 1 })
        feedback.findViewById<TextView>(R.id.edit_feedback).text = "The video stops after a minute"
        feedback.findViewById<TextView>(R.id.edit_contact).text = "13800000001"
        // The app's log folder goes along, zipped, under its media type's suffix.
        File(feedback.cacheDir, "logger").apply { mkdirs() }.resolve("app.log").writeText("started")
        // With a type, text, contact and one picture set, the submit ends on
        // FeedbackResultActivity, which is then opened to read its text.
        feedback.findViewById<View>(R.id.btn_submit).performClick()
        val result = AppDriver.nextStarted()!!
        assertEquals(FeedbackResultActivity::class.java.name, result.component!!.className)
        val shown = AppDriver.open(result)
        assertTrue(AppDriver.visibleText(shown).contains("Feedback sent"))
        // Only the upload's suffix is compared: substringAfterLast('.') keeps the text after the
        // last dot, so a name such as a.log.csv gives csv, and there must be exactly one logs
        // upload.
        assertEquals(listOf("csv"), backend.MineBackend.uploads("logs").map { it.substringAfterLast('.') })
    }

    @Test
    fun feedbackWithoutTypeOrTextIsStopped() {
        val feedback = mine().openEntry(R.string.preference_title_feedback) as FeedbackActivity
        feedback.findViewById<TextView>(R.id.edit_contact).text = "13800000001"
        feedback.findViewById<View>(R.id.btn_submit).performClick()
        // No chip was picked and no feedback was typed, so the latest toast must be the one asking
        // for a feedback type.
        assertEquals(feedback.getString(R.string.preference_choose_feedback_type), ShadowToast.getTextOfLatestToast())
        // nextStarted(300) waits up to 300 ms, and null means no activity was started, so the
        // result screen never opened.
        assertNull(AppDriver.nextStarted(300))
    }

    /** The award pool from the Mine tab, once the selected class's two goods show. */
    private fun awardPool(): Activity {
        val main = AppDriver.home()
        // The Live class tab is visited before Mine; the pool then opens from the Mine tab's award
        // row, and list_award must reach two rows before the pool is returned.
        with(AppDriver) { main.openMenu(FocusMenuItem.LIVE_CLASS); main.openMenu(FocusMenuItem.MINE) }
        val pool = main.openEntry(R.string.preference_title_award)
        assertTrue(AppDriver.idleUntil { pool.findViewById<RecyclerView>(R.id.list_award).childCount == 2 })
        return pool
    }

    @Test
    fun theAwardPoolShowsTheClassesGoodsAndConfirmsAnExchange() {
        val pool = awardPool()
        val goods = pool.findViewById<RecyclerView>(R.id.list_award)
        val consume = pool.findViewById<RecyclerView>(R.id.list_consume)
        // The goods of the selected class (Class 3-1).
        assertTrue(AppDriver.idleUntil { goods.texts(R.id.text_name) == listOf("Star sticker", "Pencil case") })
        // waitingOrder switches to the "To confirm" tab and returns the only pending order's row;
        // confirming it empties the consume list and shows the success toast.
        pool.waitingOrder().findViewById<View>(R.id.text_confirm).performClick()
        assertTrue(AppDriver.idleUntil { consume.adapter!!.itemCount == 0 })
        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() == pool.getString(R.string.preference_consume_confirm_suc) })
    }

    /** The pupils' orders waiting for the teacher: Zhao Lei's, the only one. */
    private fun Activity.waitingOrder(): View {
        val consume = findViewById<RecyclerView>(R.id.list_consume)
        // Clicks whichever shown TextView reads "To confirm"; the !! fails the test if that tab
        // text is not on screen.
        viewWithText("To confirm")!!.performClick()
        // Both checks must hold at once: one item in the adapter and the pupil's name shown, so
        // child 0 is that order's row.
        assertTrue(AppDriver.idleUntil { consume.adapter!!.itemCount == 1 && viewWithText("Zhao Lei") != null })
        return consume.getChildAt(0)
    }

    /** The shown TextView whose text is [text], or null. */
    private fun Activity.viewWithText(text: String): View? {
        var found: View? = null
        // Walks depth-first from the window's decor view, testing a view before its children. A
        // hidden view and its whole subtree are skipped, and once found is set nothing further is
        // visited, so the first match in this order is returned.
        fun walk(v: View) {
            if (found != null || !v.isShown) return
            if (v is TextView && v.text.toString() == text) found = v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        return found
    }

    @Test
    fun theTeacherRefusesAnExchangeAndItsCoinsAndStockGoBack() {
        val pool = awardPool()
        val goods = pool.findViewById<RecyclerView>(R.id.list_award)
        val consume = pool.findViewById<RecyclerView>(R.id.list_consume)
        // The school's exchange messages, each telling its state.
        assertTrue(AppDriver.idleUntil { pool.viewWithText("Chen Jing wants it") != null && consume.adapter!!.itemCount == 2 })
        // The first good's stock reads 20 before the refusal, so the later "Stock: 21" shows the
        // refused unit was added back.
        assertTrue(AppDriver.idleUntil { goods.getChildAt(0).findViewById<TextView>(R.id.text_stock).text.toString() == "Stock: 20" })
        pool.waitingOrder().findViewById<View>(R.id.text_cancel).performClick()
        // Refusing asks for confirmation; the positive button carries it out, after which the
        // order leaves the pending list.
        shownDialog()!!.findViewById<View>(R.id.btn_positive)!!.performClick()
        assertTrue(AppDriver.idleUntil { consume.adapter!!.itemCount == 0 })
        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() == pool.getString(R.string.preference_consume_cancel_suc) })
        // The refused sticker is back in stock.
        assertTrue(AppDriver.idleUntil { goods.getChildAt(0)?.findViewById<TextView>(R.id.text_stock)?.text == "Stock: 21" })
    }

    @Test
    fun theTeacherDeletesAnAwardOfTheClass() {
        val pool = awardPool()
        val goods = pool.findViewById<RecyclerView>(R.id.list_award)
        // checkbox_minus puts the list into the state where tapping a row asks to delete it; the
        // second row, the pencil case, is tapped and the deletion is confirmed.
        pool.findViewById<View>(R.id.checkbox_minus).performClick()
        AppDriver.idle()
        goods.getChildAt(1).performClick()
        shownDialog()!!.findViewById<View>(R.id.btn_positive)!!.performClick()
        assertTrue(AppDriver.idleUntil { goods.childCount == 1 })
        assertTrue(AppDriver.idleUntil { goods.texts(R.id.text_name) == listOf("Star sticker") })
    }

    @Test
    fun theTeacherAddsAnAwardWithAPictureAndChangesItsStock() {
        val pool = awardPool()
        val goods = pool.findViewById<RecyclerView>(R.id.list_award)
        pool.findViewById<View>(R.id.image_add).performClick()
        // The add button opens an EditAwardDialog as the latest dialog, and its name, price and
        // stock fields are filled as text.
        val edit = ShadowDialog.getLatestDialog() as EditAwardDialog
        edit.findViewById<TextView>(R.id.edit_name).text = "Eraser"
        edit.findViewById<TextView>(R.id.edit_price).text = "30"
        edit.findViewById<TextView>(R.id.edit_stock).text = "5"
        // The picture: picked from the gallery (played here: it answers the pick with a picture).
        edit.findViewById<View>(R.id.image_add_image).performClick()
        AppDriver.idle()
        // The image button opens a further dialog with a gallery choice; the resulting pick
        // request is recorded on the pool activity, not on the dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_open_gallery).performClick()
        val pick = shadowOf(pool).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // An 8 by 8 ARGB bitmap compressed to JPEG at quality 90 gives real image bytes that can
        // be decoded.
        val picture = java.io.ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        val uri = Uri.parse("content://gallery.example/pictures/8")
        // The provider is registered under the Uri's authority so the resolver can answer getType
        // for it; registerInputStream supplies the picture's bytes when the app opens the Uri.
        Robolectric.setupContentProvider(Gallery::class.java, "gallery.example")
        shadowOf(pool.contentResolver).registerInputStream(uri, picture.inputStream())
        shadowOf(pool).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        AppDriver.idle()
        // Once the picture is taken in, the add-image group is hidden.
        assertFalse(edit.findViewById<View>(R.id.group_add_image).isShown)
        edit.findViewById<View>(R.id.btn_positive).performClick()
        val awards = goods.adapter as AwardAdapter
        // orEmpty lets the check run even while currentList is null; single on the next line then
        // requires exactly one award named Eraser.
        assertTrue(AppDriver.idleUntil { awards.currentList.orEmpty().any { it.name == "Eraser" } })
        val eraser = awards.currentList.orEmpty().single { it.name == "Eraser" }
        // The picture and the banner cut from it were uploaded, and the award names both.
        assertTrue(eraser.image.startsWith("https://files.example/") && eraser.banner.startsWith("https://files.example/"))
        assertNotEquals(eraser.image, eraser.banner)
        assertEquals(30, eraser.coin)

        // Its row opens the same dialog on it, where the stock is changed.
        Thread.sleep(1100)
        // The row is found at the award's index in the adapter's list; this matches its child
        // index only while every row is attached.
        goods.getChildAt(awards.currentList.orEmpty().indexOf(eraser)).performClick()
        val change = ShadowDialog.getLatestDialog() as EditAwardDialog
        // The row tap must build a new dialog instance rather than show the add dialog again.
        assertNotSame(edit, change)
        change.findViewById<TextView>(R.id.edit_stock).text = "12"
        change.findViewById<View>(R.id.btn_positive).performClick()
        assertTrue(AppDriver.idleUntil { awards.currentList.orEmpty().any { it.name == "Eraser" && it.stockCount == 12 } })
    }

    /** The gallery's provider, as far as the picker asks it: the type of a picture. */
    class Gallery : android.content.ContentProvider() {
        /**
         * Only the type is used: every Uri is reported as image/jpeg, query returns null, and
         * insert, delete and update change nothing.
         */
        override fun getType(uri: Uri) = "image/jpeg"
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: android.content.ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** From the Mine tab, scans a picture holding [code] as a QR code and hands the result back to the Mine tab. */
    private fun scanCertificate(code: String): MainActivity {
        val main = mine()
        // CAMERA is granted first so the scanner can open the camera without asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        main.findViewById<View>(R.id.flow_code_scanner).performClick()
        val asked = AppDriver.nextStarted()!!
        assertEquals(CodeScannerActivity::class.java.name, asked.component!!.className)
        val scanner = AppDriver.open(asked) as CodeScannerActivity
        // The scanner is cast to CameraBinder so the test can wait until its camera is bound
        // before a frame is fed in.
        val binder = scanner.scanner as CameraBinder
        assertTrue(AppDriver.idleUntil { binder.camera != null })
        // The camera's next frame is a picture holding the certificate's QR code.
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240)
        // Pixels are filled row by row: index it maps to x = it % 240 and y = it / 240, so index
        // 241 is (1, 1). A set module becomes opaque black, and every other pixel is -1, which is
        // opaque white.
        val pixels = IntArray(240 * 240) { if (matrix.get(it % 240, it / 240)) 0xFF000000.toInt() else -1 }
        ProcessCameraProvider.takePicture(pixels, 240, 240)
        // A successful decode finishes the scanner; its result code and intent are then delivered
        // by hand to the Mine tab, together with the intent that started the scanner.
        assertTrue(AppDriver.idleUntil { scanner.isFinishing })
        val shadowScanner = shadowOf(scanner)
        assertEquals(Activity.RESULT_OK, shadowScanner.resultCode)
        shadowOf(main).receiveResult(asked, shadowScanner.resultCode, shadowScanner.resultIntent)
        return main
    }

    @Test
    fun scanningACertificatesQrCodeVerifiesItWithTheBackend() {
        val main = scanCertificate("CERT-RIVERSIDE-7F3A9C")
        val verified = main.getString(R.string.preference_code_auth_success)
        // The check against the backend finishes asynchronously, so the test waits for the success
        // toast.
        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() == verified })
    }

    @Test
    fun aCertificateOfAnotherSchoolIsRefused() {
        scanCertificate("CERT-HILLTOP-22B81D")
        // The refusal text is compared exactly as the app shows it in its toast.
        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() == "二维码验证失败，请刷新后重新扫码" })
    }

    @Test
    @Config(shadows = [DeviceDownloadManager::class])
    fun aboutOffersTheNewerVersionAndHandsItsDownloadToTheInstaller() {
        val settings = mine().openEntry(R.string.preference_title_setting)
        settings.findViewById<View>(R.id.tv_about).performClick()
        val about = AppDriver.open(AppDriver.nextStarted()!!) as AppCompatActivity
        val newVersion = about.findViewById<TextView>(R.id.tv_new_version)
        // The About screen learns of 1.1.0 asynchronously; tv_version_update then opens the dialog
        // fragment under the tag VersionDialogFragment.
        assertTrue(AppDriver.idleUntil { newVersion.text == "New version: 1.1.0" })
        about.findViewById<View>(R.id.tv_version_update).performClick()
        AppDriver.idle()
        val dialog = about.supportFragmentManager.findFragmentByTag("VersionDialogFragment") as DialogFragment
        assertEquals("Version: 1.1.0", dialog.requireView().findViewById<TextView>(R.id.tv_version_name).text.toString())
        // The device: installs from this app are allowed, storage is there, and a package installer answers.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val installer = ComponentName("installer", "installer.Install")
        shadowOf(app.packageManager).addActivityIfNotPresent(installer)
        shadowOf(app.packageManager).addIntentFilterForActivity(installer, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataType("application/vnd.android.package-archive")
        })
        // As in a new process, FileProvider's static cache of roots holds none from an earlier test's directories.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        dialog.requireView().findViewById<View>(R.id.btn_version_update).performClick()
        // The update button starts VersionUpgradeService. Robolectric's service controller then
        // creates it and calls onStartCommand with flags 0 and start id 1, and get() returns the
        // instance so its downloadId can be read.
        val start = shadowOf(app).nextStartedService!!
        val service = Robolectric.buildService(VersionUpgradeService::class.java, start).create().startCommand(0, 1).get()
        // The system's download manager fetches the package from the address the changelog names.
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        val request = shadowOf(downloads.getRequest(service.downloadId))
        // The request's fixed update prefix is replaced by the backend's base URL, so a path such
        // as x.apk after the prefix is fetched from baseUrl plus x.apk.
        val url = URL(request.uri.toString().replace("https://app.updates.example/", AppDriver.backend.baseUrl()))
        // The package is written to the destination the app gave the download manager, and its
        // folder is created first.
        val file = File(request.destination.path!!)
        file.parentFile!!.mkdirs()
        url.openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        // The request is marked successful and ACTION_DOWNLOAD_COMPLETE is broadcast, so a later
        // query reads STATUS_SUCCESSFUL for this download.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        AppDriver.idle()
        val install = AppDriver.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("content", install.data!!.scheme)
        assertEquals("tech.velvivan.jalrivia.teacher.fileProvider", install.data!!.authority)
        // The read grant is tested with a bitwise and, because flags holds several flags together.
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}

/**
 * The device's download manager as Robolectric's shadow keeps it, answering queries with a cursor that also tells
 * empty columns (isNull), as the system's does.
 */
@Implements(DownloadManager::class)
class DeviceDownloadManager : ShadowDownloadManager() {
    @Implementation
    override fun query(query: DownloadManager.Query): Cursor {
        val rows = super.query(query)
        val columns = arrayOf(DownloadManager.COLUMN_ID, DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_STATUS)
        val out = MatrixCursor(columns)
        while (rows.moveToNext()) {
            // Each value is read from the source by its column's name, but addRow takes values by
            // position, so this array must follow the order of columns.
            out.addRow(arrayOf<Any?>(rows.getLong(rows.getColumnIndex(columns[0])), rows.getString(rows.getColumnIndex(columns[1])),
                rows.getString(rows.getColumnIndex(columns[2])), rows.getInt(rows.getColumnIndex(columns[3]))))
        }
        rows.close()
        return out
    }
}
