/*
 * These tests open courseware steps from the Promote tab and check the screen each step starts.
 * startStep goes from the home screen through the group tab, the plan's grid and the course menu,
 * then returns the activity that the step's start button opens. The PDF test depends on the two
 * shadows at the end of the file. The renderer shadow parses page sizes from the served file's
 * bytes, and openPage creates a real PdfRenderer.Page through reflection, then passes that page's
 * size to the page shadow. The page shadow reports the size and paints each page plain white, so
 * no native code runs.
 */
package tech.velvivan.jalrivia.training

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.focus.ui.FocusMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import tech.velvivan.jalrivia.promote.ui.activities.CourseMainActivity
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.AppDriver.openMenu
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity
import java.io.FileInputStream

/** Courseware reached from a Promote course's steps: the PDF courseware and the third-party web page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = [PdfiumStandIn::class, PdfiumStandIn.PageStandIn::class])
class CoursewareTest {
    @get:Rule
    val freshProcess = FreshProcess()

    /**
     * Opens the Promote tab's "Reading and web lessons" group and its first plan, at its [step]th step, whose brief is
     * [brief], and starts the step: the screen it opens, of class [screen].
     */
    private fun startStep(step: Int, brief: String, screen: String): android.app.Activity {
        // The courseware client caches its downloads on the device's external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val main = AppDriver.home()
        main.openMenu(FocusMenuItem.PROMOTE)
        // idleUntil polls until the tab label appears. A timeout returns false, and assertTrue
        // turns that into a failure.
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(main).contains("Reading and web lessons") })
        // withText searches the tab layout's subtree depth-first and throws NoSuchElementException
        // when no TextView has exactly this text.
        main.findViewById<View>(R.id.tab_layout_promote).withText("Reading and web lessons").performClick()
        // Each group has its own page of the pager, each with its own grid.
        assertTrue(AppDriver.idleUntil { main.grids().any { it.titleAt(0) == "Lesson 4: Read and explore" } })
        // Each pager page has its own grid with the same id. The one whose first row carries this
        // title is picked, and its row 0 is the plan that gets opened.
        main.grids().first { it.titleAt(0) == "Lesson 4: Read and explore" }.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The cast throws ClassCastException if the plan opens a screen other than the course.
        val course = AppDriver.open(AppDriver.nextStarted()!!) as CourseMainActivity
        val menu = course.findViewById<RecyclerView>(R.id.list_course_menu)
        // Both tests need the menu's rows 0 and 1, so the wait is for row 1 to be laid out.
        assertTrue(AppDriver.idleUntil { menu.findViewHolderForAdapterPosition(1) != null })
        // Step 0 is already shown when the course opens, so only later steps need their menu row
        // clicked.
        if (step > 0) menu.findViewHolderForAdapterPosition(step)!!.itemView.performClick()
        // Matching the brief confirms the intended step is the shown fragment before its start
        // button is pressed.
        assertTrue(AppDriver.idleUntil { course.step().findViewById<TextView>(R.id.tv_short_hint).text.toString() == brief })
        course.step().findViewById<View>(R.id.btn_start_course).performClick()
        val intent = AppDriver.nextStarted()!!
        assertEquals(screen, intent.component!!.className)
        return AppDriver.open(intent)
    }

    /**
     * This walks every view under the decor view, not only the visible page, and collects each
     * grid in depth-first order. With no grids it returns an empty list, and first then throws.
     */
    private fun MainActivity.grids(): List<RecyclerView> {
        val found = mutableListOf<RecyclerView>()
        fun walk(v: View) {
            if (v is RecyclerView && v.id == R.id.grid_promote_main) found += v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        return found
    }

    /**
     * This returns null while the row is not laid out or has no title view, so an idleUntil
     * predicate stays false instead of throwing.
     */
    private fun RecyclerView.titleAt(position: Int) =
        findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.tv_title_item_course_grid)?.text?.toString()

    /**
     * The last fragment of the nav host's child manager is taken as the current step. !! and
     * requireView throw if the host is missing or that fragment has no view.
     */
    private fun CourseMainActivity.step() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_course_main)!!
        .childFragmentManager.fragments.last().requireView()

    private fun View.withText(text: String): View {
        if (this is TextView && this.text.toString() == text) return this
        // runCatching swallows a child's NoSuchElementException so the loop moves on. The return
        // inside it leaves withText at the first match, and hidden views match too.
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).runCatching { return withText(text) }
        throw NoSuchElementException(text)
    }

    @Test
    fun aPdfCoursewareStepOpensTheServedPdfAndTurnsItsPages() {
        val courseware = startStep(0, "Read the picture book page by page.", "tech.velvivan.jalrivia.course.courseware.activity.CoursewareActivity")
        val pager = courseware.findViewById<ViewPager2>(R.id.pdf_pager)
        // The served PDF has three pages; the pager shows one page each.
        assertTrue(AppDriver.idleUntil { (pager.adapter?.itemCount ?: 0) > 0 })
        assertTrue(AppDriver.idleUntil { pager.adapter!!.itemCount == 3 })
        val indicator = courseware.findViewById<TextView>(R.id.tv_indicator_pdf)
        assertTrue(AppDriver.idleUntil { indicator.text.toString() == "Page 1 of 3" })
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // With smoothScroll false the pager jumps straight to the page. idle() then lets the
        // page-change callback update the indicator.
        pager.setCurrentItem(1, false)
        AppDriver.idle()
        assertEquals("Page 2 of 3", indicator.text.toString())
        pager.setCurrentItem(2, false)
        AppDriver.idle()
        assertEquals("Page 3 of 3", indicator.text.toString())
        // Each page shows as a picture of the page's size.
        val shown = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2)!!.itemView as android.widget.ImageView
        // 612 is the width from the media box of that page in the served file, which
        // PageStandIn.getWidth reports.
        assertEquals(612, (shown.drawable as android.graphics.drawable.BitmapDrawable).bitmap.width)
        // Finish ends the courseware.
        courseware.findViewById<View>(R.id.btn_courseware_finish).performClick()
        assertTrue(AppDriver.idleUntil { courseware.isFinishing })
    }

    @Test
    fun aWebStepOpensTheThirdPartyPageItsPlanNames() {
        val hybrid = startStep(1, "Walk through the story garden page.", "tech.velvivan.jalrivia.course.game.hybrid.ThirdPartyHybridActivity")
        // The WebView is expected as the container's first child, and the cast fails otherwise.
        val page = hybrid.findViewById<android.view.ViewGroup>(R.id.fl_web_container).getChildAt(0) as android.webkit.WebView
        // lastLoadedUrl is the shadow's record of the last loadUrl call; Robolectric does not
        // render the page.
        val url = shadowOf(page).lastLoadedUrl
        assertTrue(url, url.endsWith("/media/story-garden.html"))
        // The address is the stand-in's own, and it serves the page.
        val served = java.net.URL(url).openStream().use { String(it.readBytes()) }
        assertTrue(served, served.contains("<html>"))
        assertTrue(page.settings.javaScriptEnabled)
    }
}

/**
 * The PDF library (pdfium) is native code that Robolectric does not run: this stand-in reads the document's page
 * objects and media boxes from the file the app opened, and renders a page as a white sheet of its size.
 */
@Implements(PdfRenderer::class)
class PdfiumStandIn {
    /**
     * Robolectric injects the renderer this shadow belongs to, which openPage passes on to the
     * Page constructor.
     */
    @RealObject
    lateinit var real: PdfRenderer
    /**
     * There is one (width, height) per page in document order. The list stays empty, and the page
     * count 0, until the constructor parses the file.
     */
    private var sizes = emptyList<Pair<Int, Int>>()
    private var input: ParcelFileDescriptor? = null

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        this.input = input
        // ISO-8859-1 maps each byte to exactly one char, so the binary parts of the file cannot
        // break decoding before the regex runs.
        val text = String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF-")) throw java.io.IOException("Unable to load the document!")
        // The pattern takes /Type /Page but not /Pages, then the first /MediaBox before a '>', and
        // keeps its third and fourth numbers. For example, "/Type /Page /MediaBox [0 0 612 792]"
        // gives 612 to 792, and 595.28 becomes 595.
        sizes = Regex("/Type\\s*/Page\\b(?!s)[^>]*?/MediaBox\\s*\\[\\s*[\\d.]+\\s+[\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)\\s*]")
            .findAll(text).map { it.groupValues[1].toDouble().toInt() to it.groupValues[2].toDouble().toInt() }.toList()
    }

    @Implementation
    fun getPageCount() = sizes.size

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        // An index outside 0 until the page count throws IllegalArgumentException.
        require(index in sizes.indices) { "Invalid page index" }
        // This constructor call runs PageStandIn's empty constructor. The page's size is set
        // afterwards, because the constructor receives only the index.
        val page = ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, real), ClassParameter.from(Int::class.javaPrimitiveType, index))
        (org.robolectric.shadow.api.Shadow.extract<Any>(page) as PageStandIn).size = sizes[index]
        return page
    }

    @Implementation
    fun close() {
        // This closes the descriptor kept by the constructor.
        input?.close()
    }

    @Implements(PdfRenderer.Page::class)
    class PageStandIn {
        /**
         * A page reports 0 by 0 until openPage sets its size.
         */
        var size = 0 to 0

        @Implementation
        fun __constructor__(renderer: PdfRenderer, index: Int) {
        }

        @Implementation
        fun getWidth() = size.first

        @Implementation
        fun getHeight() = size.second

        @Implementation
        fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
            // The clip, transform and render mode are ignored. The whole bitmap is filled white,
            // so every page renders the same.
            Canvas(destination).drawRect(0f, 0f, destination.width.toFloat(), destination.height.toFloat(), Paint().apply { color = Color.WHITE })
        }

        @Implementation
        fun close() {
        }
    }
}
