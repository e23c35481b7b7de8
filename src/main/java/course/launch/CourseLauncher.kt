/*
 * Implements PromoteService by passing both suspend fetches straight to the injected
 * PromoteRepository and by starting CourseMainActivity with the course id and promote type packed
 * into the intent's extras.
 */
package course.launch

import android.content.Context
import android.content.Intent
import app.util.BundleUtils
import focus.model.GroupCourseModel
import focus.model.HistoryFocus
import promote.api.PromoteService
import promote.repository.PromoteRepository
import tech.velvivan.jalrivia.promote.ui.activities.CourseMainActivity

class CourseLauncher(private val repository: PromoteRepository): PromoteService {
    override suspend fun fetchMessage(courseId: Long): HistoryFocus {
        return repository.getHistoryFocus(courseId)
    }

    override suspend fun fetchMessages(): List<GroupCourseModel> {
        return repository.fetchGroupCourseListAsync()
    }

    override fun openCourseMain(context: Context, promoteType:Int, courseId: Long) {
        val intent = Intent(context, CourseMainActivity::class.java)
        // The two keys differ in prefix ("extras_" and "extra_"), so any reader must use each
        // exactly as written here.
        val args = BundleUtils.bundleOf(
            "extras_course_id" to courseId,
            "extra_promote_type" to promoteType
        )
        intent.putExtras(args)
        // No flags are added to the intent, so the activity opens in the task of the passed
        // context.
        context.startActivity(intent)
    }
}
