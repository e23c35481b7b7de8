/*
 * Loads training data from a remote service and a caching service and converts the responses to
 * domain models through mapper extensions. Each method is a suspend call that wraps its requests
 * in the same try/catch and rethrows any failure as the error mapper's API exception. Callers
 * therefore handle one mapped exception type.
 */
package training2

import api.error.ErrorMapper
import mapper.toFavouriteModels
import mapper.toInnerTrainingModel
import mapper.toOuterTrainingModels
import mapper.toTrainingCategoryModels
import service.ApiService
import service.CacheApiService
import tech.velvivan.jalrivia.training.data.model.PreClassTrainingResponse
import tech.velvivan.jalrivia.training.data.model.UnlockTrainingItemRequest
import tech.velvivan.jalrivia.training.data.model.UnlockTrainingResponse
import tech.velvivan.jalrivia.training.domain.model.FavouriteModel
import tech.velvivan.jalrivia.training.domain.model.InnerTrainingModel
import tech.velvivan.jalrivia.training.domain.model.OuterTrainingModel
import tech.velvivan.jalrivia.training.domain.model.TrainingCategory
import tech.velvivan.jalrivia.training.domain.model.TrainingCategoryModel

class TrainingRepository(
    private val apiService: ApiService,
    private val cacheApiService: CacheApiService
) {

    /**
     * Read through the caching service and returned as the raw response, without mapping.
     */
    suspend fun fetchPreClassTrainingAsync(): PreClassTrainingResponse =
        try {
            cacheApiService.fetchPreClassTraining()
        } catch (ex: Exception) {
            throw ErrorMapper.toApiException(ex)
        }

    suspend fun fetchPreTrainingListAsync(categoryId: Long, tagId: Int): List<OuterTrainingModel> =
        try {
            // Same request as fetchTrainingListAsync, but matching items are dropped before
            // mapping. For example, dimensions [10, 80, 20] yield two models.
            apiService.fetchTrainingList(categoryId, tagId)
                .filterNot { outerInfo ->
                    // Leave out trainings of dimension 80
                    outerInfo.dimension == 80
                }
                .toOuterTrainingModels()
        } catch (ex: Exception) {
            throw ErrorMapper.toApiException(ex)
        }

    suspend fun fetchTrainingListAsync(categoryId: Long, tagId: Int): List<OuterTrainingModel> =
        try {
            apiService.fetchTrainingList(categoryId, tagId)
                .toOuterTrainingModels()
        } catch (ex: Exception) {
            throw ErrorMapper.toApiException(ex)
        }

    suspend fun getInnerTrainingItem(categoryId: Long, type: Int): InnerTrainingModel =
        try {
            val innerTrainingInfo =
                if (
                    TrainingCategory.POEM_SCHULTE.category == type ||
                    TrainingCategory.FINGER_SPELLING.category == type
                ) {
                    apiService.getInnerTrainingInfo(categoryId)
                } else {
                    cacheApiService.getInnerTrainingInfo(categoryId)
                }

            innerTrainingInfo.toInnerTrainingModel(type)
        } catch (ex: Exception) {
            throw ErrorMapper.toApiException(ex)
        }

    suspend fun getTrainingCategoryList(): List<TrainingCategoryModel> =
        try {
            // Categories come from the caching service and are mapped into category models.
            cacheApiService.getTrainingCategories().toTrainingCategoryModels()
        } catch (ex: Exception) {
            throw ErrorMapper.toApiException(ex)
        }

    suspend fun unlockTrainingItem(
        categoryId: Long,
        codeIds: LongArray,
        sensorIds: LongArray
    ): List<UnlockTrainingResponse> =
        try {
            // The category and both id arrays travel in one request. The response list is returned
            // as-is, without mapping.
            val unlockRequest = UnlockTrainingItemRequest(
                categoryId,
                codeIds,
                sensorIds
            )
            apiService.unlockTraining(unlockRequest)
        } catch (ex: Exception) {
            throw ErrorMapper.toApiException(ex)
        }

    suspend fun getFavouriteTrainingList(
        categoryId: Int,
        page: Int,
        size: Int
    ): List<FavouriteModel> =
        try {
            // Named arguments keep this call correct whatever order getFavouriteTraining declares
            // its parameters in. Note that categoryId is an Int here but a Long in the other
            // methods.
            apiService.getFavouriteTraining(page = page, size = size, categoryId = categoryId).toFavouriteModels()
        } catch (ex: Exception) {
            throw ErrorMapper.toApiException(ex)
        }
}
