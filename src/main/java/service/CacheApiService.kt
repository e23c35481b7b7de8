/*
 * Retrofit endpoints the training module reads through its caching client; each is a suspend call
 * that returns the parsed body or throws on a failed request.
 */
package service

import retrofit2.http.GET
import retrofit2.http.Path
import tech.velvivan.jalrivia.training.data.model.InnerTrainingInfo
import tech.velvivan.jalrivia.training.data.model.PreClassTrainingResponse
import tech.velvivan.jalrivia.training.data.model.TrainingCategoryInfo

/**
 * The training module's endpoints on the caching client: content that changes rarely.
 */
interface CacheApiService {
    @GET("b/training/preclass")
    suspend fun fetchPreClassTraining(): PreClassTrainingResponse

    /**
     * categoryId fills the {categoryId} path segment, so 12 requests b/training/12.
     */
    @GET("b/training/{categoryId}")
    suspend fun getInnerTrainingInfo(@Path("categoryId") categoryId: Long): InnerTrainingInfo

    @GET("b/training/category/list")
    suspend fun getTrainingCategories(): List<TrainingCategoryInfo>
}
