/*
 * Saves an award form through the repository. An existing award gets only an edit request with
 * stock count and coin, while a new award needs an image file and MIME type. For a new award the
 * original image is uploaded first. A center-cropped, scaled JPEG banner is then written to the
 * cache directory and uploaded. Both URLs go into an add request for the current class, and each
 * successful edit or add clears awardListTrigger.
 */
package app.ixlatia

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import api.error.ErrorMapper
import app.productdialog.EditAwardInfo
import award.AwardInfo
import coroutine.DimenUtils
import tech.velvivan.jalrivia.preference.data.model.AddGoodsRequest
import tech.velvivan.jalrivia.preference.data.model.EditGoodsRequest
import preference.domain.AddAwardSuspend
import preference.domain.EditAwardSuspend
import app.log.Logs
import df.ServiceLocator
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max

suspend fun saveAwardInfo(
    award: AwardInfo?,
    form: EditAwardInfo,
    viewModel: IxlaTiaViewModel,
    context: Context,
) {
    if (award != null) {
        val request = EditGoodsRequest(award.id, form.stockCount, form.coin)
        // repository failures are mapped before being rethrown
        try {
            EditAwardSuspend(viewModel.repository, award.id, request)()
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
        viewModel.awardListTrigger.value = null
        return
    }
    // Without an image file or MIME type, a new award returns silently and nothing is uploaded or
    // saved.
    val file = form.imageFile ?: return
    val contentType = form.imageMimeType ?: return
    val imageUrl = viewModel.repository.uploadMallImage(file, contentType)
    // compress the image before posting a request
    val width = DimenUtils.dpToPxFloat(240f)
    val height = DimenUtils.dpToPxFloat(160f)
    // The call is rejected only when both sizes are zero.
    if (width == 0f && height == 0f) {
        throw RuntimeException("必须指定至少一个目标尺寸")
    }
    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
    val xScaleRatio = width / bitmap.width
    val yScaleRatio = height / bitmap.height
    // get max scale ratio
    val scaleRatio = max(xScaleRatio, yScaleRatio)
    // A ratio of 1 or more keeps the decoded bitmap unscaled and uncropped.
    val resultBitmap = if (scaleRatio >= 1) bitmap else {
        val sourceRectelWidth = width / scaleRatio
        val sourceRectelHeight = height / scaleRatio
        // In the example the source box is 1000x666.7, so left is 0 and top is 166, giving a
        // 1000x668 crop that scales to about 480x321.
        val left = ((bitmap.width - sourceRectelWidth) / 2).toInt()
        val top = ((bitmap.height - sourceRectelHeight) / 2).toInt()

        val matrix = Matrix()
        matrix.postScale(scaleRatio, scaleRatio)
        Bitmap.createBitmap(
            bitmap,
            left,
            top,
            bitmap.width - 2 * left,
            bitmap.height - 2 * top,
            matrix,
            true,
        )
    }
    val resultFile = File(context.cacheDir, "awardBanner")
    try {
        FileOutputStream(resultFile).use { resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    } catch (e: IOException) {
        Logs.error(e, "Bitmap.toFile, capture picture error")
        throw e
    } finally {
        // The bitmap is recycled on both paths; on the uncropped path it is the decoded bitmap
        // itself.
        resultBitmap.recycle()
    }
    val bannerUrl = viewModel.repository.uploadMallImage(resultFile, "image/jpeg")
    val classId = ServiceLocator.classService.currentClass().classId
    val requestGoods = AddGoodsRequest(classId, form.name, bannerUrl, imageUrl, form.stockCount, form.coin)
    try {
        AddAwardSuspend(viewModel.repository, requestGoods)()
    } catch (e: Exception) {
        throw ErrorMapper.toApiException(e)
    }
    viewModel.awardListTrigger.value = null
}
