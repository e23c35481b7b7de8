/*
 * Retrofit service that fetches the category 6 resource list with a suspending GET request.
 */
package jalrivia.resource.api

import retrofit2.http.GET
import tech.velvivan.jalrivia.teacher.data.model.ResourceResponse

interface ResourceApi {
    @GET("b/course/resource/list?category=6")
    suspend fun fetchResourceList(): List<ResourceResponse>
}
