/*
 * Holds the award stage API service for the use-case classes and adds two calls, a goods page
 * fetch and a multipart image upload. Both calls rethrow any Exception as ErrorMapper's API
 * exception.
 */
package preference.domain

import api.error.ErrorMapper
import app.mapper.toGoodsItems
import award.AwardInfo
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import service.api.AwardStageService

class IxlaTiaRepository(
    val ixlaTiaApiService: AwardStageService,
) {
    suspend fun fetchAwardList(
        stageId: Long,
        pageIndex: Int,
        pageSize: Int,
    ): List<AwardInfo> {
        return try {
            ixlaTiaApiService.listGoods(stageId, pageIndex, pageSize).toGoodsItems()
        } catch (t: Exception) {
            throw ErrorMapper.toApiException(t)
        }
    }

    suspend fun uploadMallImage(
        file: File,
        mimeType: String,
    ): String {
        return try {
            // An unparseable MIME type gives null, which leaves the part without a content type
            // and makes the suffix below empty.
            val mediaType = mimeType.toMediaTypeOrNull()
            val part =
                MultipartBody.Part.createFormData(
                    name = "file",
                    filename = file.name,
                    body = file.asRequestBody(mediaType),
                )
            // The suffix is the MIME subtype; for example, image/png sends png.
            ixlaTiaApiService.uploadFile(position = "mall", suffix = mediaType?.subtype.orEmpty(), file = part)
        } catch (t: Exception) {
            throw ErrorMapper.toApiException(t)
        }
    }
}
