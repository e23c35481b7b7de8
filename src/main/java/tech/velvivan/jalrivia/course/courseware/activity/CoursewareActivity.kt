/*
 * Shows a courseware PDF one page at a time in a ViewPager2, with a page indicator that updates on
 * every page change. The view model's loading state and PDF path are observed through
 * CoursewareObserver, tagged 0 and 1, and the download coroutine starts in the view model's scope.
 * pdfRenderer is a public field that this class only closes, when the activity is destroyed.
 */
package tech.velvivan.jalrivia.course.courseware.activity

import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import courseware.CoursewareViewModel
import courseware.DownloadCoursewareContinuation
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R
import app.focus.training.BaseCourseActivity
import app.courseware.CoursewareObserver

@Route(path = "/course/courseware")
class CoursewareActivity : BaseCourseActivity() {

    private val viewModel: CoursewareViewModel by viewModel()

    var pdfRenderer: PdfRenderer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.course_activity_courseware)

        findViewById<ViewPager2>(R.id.pdf_pager).run {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    showPageIndicator(position)
                }
            })
        }

        with(viewModel) {
            isLoading.observe(this@CoursewareActivity, CoursewareObserver(this@CoursewareActivity, 0))
            pdfPath.observe(this@CoursewareActivity, CoursewareObserver(this@CoursewareActivity, 1))

            // viewModelScope ties the download to the view model's lifetime rather than to the
            // activity.
            viewModelScope.launch(
                block = DownloadCoursewareContinuation(this@with)
            )
        }

    }

    /**
     * Widens the inherited method to public so it can be called from outside the class hierarchy.
     */
    public override fun startTrainingTask() = super.startTrainingTask()

    override fun onDestroy() {
        super.onDestroy()
        // Safe call: nothing is closed if no renderer was ever set.
        pdfRenderer?.close()
    }

    fun showPageIndicator(indicator: Int) {
        // Pager positions start at zero, so position 0 in a 12-page adapter shows 1 and 12. Before
        // an adapter is attached, itemCount is null.
        findViewById<AppCompatTextView>(R.id.tv_indicator_pdf).text = getString(
            R.string.course_courseware_text_indicator,
            indicator + 1,
            findViewById<ViewPager2>(R.id.pdf_pager).adapter?.itemCount
        )
    }

    companion object {
        const val INITIAL_PAGE = 0
    }

}
