/*
 * Wraps CourseApi calls for course status, categories, a single course, the last focus record, the
 * daily homework and completed courses, and maps each response into app models. Every method
 * suspends. Any exception, from the call or the mapping, is rethrown as whatever toApiException
 * produces, so callers see one conversion path.
 */
package promote.repository

import api.error.toApiException
import focus.model.GroupCourseModel
import focus.model.HistoryFocus
import jalrivia.promote.util.toGroupCourseInfos
import jalrivia.promote.util.toHomeworkCourseModel
import jalrivia.promote.util.toInnerCourseModel
import jalrivia.promote.util.toOuterCourseModels
import network.CourseApi
import tech.velvivan.jalrivia.promote.domain.model.InnerCourseModel
import tech.velvivan.jalrivia.promote.domain.model.OuterCourseModel

class PromoteRepository(private val apiService: CourseApi) {

    suspend fun fetchCourseStatus(courseId: Long): Boolean = try {
        // Only the response's lock flag is returned.
        apiService.getCourseStatus(courseId).lock
    } catch (e: Exception) {
        throw e.toApiException()
    }

    suspend fun fetchGroupCourseListAsync(): List<GroupCourseModel> = try {
        // Categories are requested with null as the argument and converted to group course models.
        apiService.getCategories(null)
            .toGroupCourseInfos()
    } catch (e: Exception) {
        throw e.toApiException()
    }

    suspend fun fetchPromoteCourse(courseId: Long): InnerCourseModel = try {
        apiService.getCourse(courseId)
            .toInnerCourseModel()
    } catch (e: Exception) {
        throw e.toApiException()
    }

    suspend fun getHistoryFocus(courseId: Long): HistoryFocus = try {

        val data = apiService.getLastFocusRecord(courseId)
        // The four fields best, last, count and relax are copied in this order into the
        // constructor.
        HistoryFocus(
            data.best,
            data.last,
            data.count,
            data.relax
        )
    } catch (e: Exception) {
        throw e.toApiException()
    }

    suspend fun getHomeworkInfoFromCloud(): Pair<String,InnerCourseModel> = try {
        // The page is an empty string when courseItems is null or no item has a webUrl. The
        // homework model is built with -1 as its argument.
        with(apiService.getDayHomework()) {
            Pair(
                // the homework's page: the address its items carry
                this.courseItems?.firstNotNullOfOrNull { it.webUrl }.orEmpty(),
                //作业信息
                this.toHomeworkCourseModel(-1)
            )
        }
    } catch (e: Exception) {
        throw e.toApiException()
    }

    suspend fun getPromoteCourseList(type : Int) : List<OuterCourseModel> = try {
        // The type is passed through unchanged.
        apiService.getCompletedCourses(type)
            .toOuterCourseModels()
    } catch (e: Exception) {
        throw e.toApiException()
    }
}
