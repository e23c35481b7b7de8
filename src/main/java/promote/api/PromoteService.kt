package promote.api

import android.content.Context
import tech.velvivan.componentbase.data.model.PromoteType
import focus.model.GroupCourseModel
import focus.model.HistoryFocus

/**
 * The promote module as the other modules see it: its courses and the course main screen.
 */
interface PromoteService {
    suspend fun fetchMessage(courseId: Long): HistoryFocus
    suspend fun fetchMessages(): List<GroupCourseModel>
    fun openCourseMain(context: Context, promoteType: Int, courseId: Long)

    suspend fun getHistoryFocus(historyId: Long): HistoryFocus = fetchMessage(historyId)

    suspend fun getGroupCourses(): List<GroupCourseModel> = fetchMessages()

    suspend fun getGroupCourseList(): List<GroupCourseModel> = fetchMessages()

    /** The promote categories (group courses) the class is registered for. */
    suspend fun getPromoteTypeList(): List<GroupCourseModel> = fetchMessages()

    /** Opens a promote course from a message: its category is the promote type. */
    fun openPromote(context: Context, categoryId: Int, contentId: Long) =
        openCourseMain(context, categoryId, contentId)

    fun openContent(context: Context, categoryId: Int, contentId: Long) =
        openCourseMain(context, categoryId, contentId)

    /** Pushes the live class's current lesson again: opens its focus promote course (the class is the current one). */
    @Suppress("UNUSED_PARAMETER")
    fun startPromote(context: Context, lessonId: Long, classId: Long) =
        openCourseMain(context, PromoteType.FOCUS.type, lessonId)
}
