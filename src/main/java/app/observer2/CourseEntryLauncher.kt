/*
 * Asks the fragment's view model for a course's status, then either shows a short "not ready"
 * toast or opens the course screen. The course screen receives the course id and the fragment's
 * promote type. Invocation suspends while the status is fetched, and a null status does nothing.
 */
package app.observer2

import android.content.Intent
import android.widget.Toast
import androidx.core.os.bundleOf
import tech.velvivan.jalrivia.promote.domain.model.OuterCourseModel
import tech.velvivan.jalrivia.promote.ui.activities.CourseMainActivity
import tech.velvivan.jalrivia.promote.ui.fragments.PromoteCourseFragment
import tech.velvivan.jalrivia.teacher.R

class CourseEntryLauncher(
    private val fragment: PromoteCourseFragment,
    private val courseModel: OuterCourseModel
) {

    suspend operator fun invoke() {
        // The flag is nullable, and true means not ready. A null result skips both branches.
        fragment.viewModel.fetchCourseStatus(courseModel.courseId)
            ?.let { notReady ->
                if (notReady) {
                    // Course not ready yet: only show a hint instead of opening it
                    Toast.makeText(
                        fragment.requireActivity(),
                        R.string.promote_course_not_ready,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // requireContext throws if the fragment has detached while the status fetch
                    // was suspended.
                    val context = fragment.requireContext()
                    val extras = fragment.navArgs

                    Intent(context, CourseMainActivity::class.java)
                        .apply {
                            // The extras use literal keys, so renaming either one changes what the
                            // started activity receives.
                            putExtras(
                                bundleOf(
                                    "extras_course_id" to courseModel.courseId,
                                    "extra_promote_type" to extras.promoteType
                                )
                            )
                        }
                        .also { context.startActivity(it) }
                }
            }
    }

}
