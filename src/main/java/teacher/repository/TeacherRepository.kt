package teacher.repository

import api.error.toApiException
import di.modules.ContextPreferenceEditor
import jalrivia.resource.api.ResourceApi
import tech.velvivan.jalrivia.teacher.data.model.ResourceResponse

/**
 * Data of the teacher's home screen: the course resources (audio and video) to cache ahead.
 */
class TeacherRepository(
    private val resourceApi: ResourceApi,
    val preferences: ContextPreferenceEditor
) {
    suspend fun fetchResources(): List<ResourceResponse> {
        try {
            return resourceApi.fetchResourceList()
        } catch (e: Exception) {
            throw e.toApiException()
        }
    }
}
