package service

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tech.velvivan.jalrivia.training.data.model.FavouriteResponse
import tech.velvivan.jalrivia.training.data.model.InnerTrainingInfo
import tech.velvivan.jalrivia.training.data.model.OuterTrainingInfo
import tech.velvivan.jalrivia.training.data.model.UnlockTrainingItemRequest
import tech.velvivan.jalrivia.training.data.model.UnlockTrainingResponse

/**
 * The training module's endpoints on the authorized client (answers are never read from the cache).
 */
interface ApiService {
    @GET("b/training/list")
    suspend fun fetchTrainingList(
        @Query("categoryId") categoryId: Long,
        @Query("tagId") tagId: Int
    ): List<OuterTrainingInfo>

    @GET("b/training/{categoryId}")
    suspend fun getInnerTrainingInfo(@Path("categoryId") categoryId: Long): InnerTrainingInfo

    @POST("b/training/unlock")
    suspend fun unlockTraining(@Body request: UnlockTrainingItemRequest): List<UnlockTrainingResponse>

    // Retrofit takes no @Path after a @Query, so the query comes last.
    @GET("b/training/favourite/list/{pageNo}/{pageSize}")
    suspend fun getFavouriteTraining(
        @Path("pageNo") page: Int,
        @Path("pageSize") size: Int,
        @Query("categoryId") categoryId: Int
    ): FavouriteResponse
}
