/*
 * Tints a bitmap by drawing it into a pooled bitmap of the same size and filling that with one
 * color, which Canvas.drawColor blends source-over, so a translucent color tints and an opaque one
 * covers. The class name and the color's four big-endian bytes make the cache key, and equals and
 * hashCode compare only the color.
 */
package app.courseware.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import java.nio.ByteBuffer
import java.security.MessageDigest

class ColorOverlayTransformation(private val color: Int) : BitmapTransformation() {

    private val idBytes = ColorOverlayTransformation::class.java.name.toByteArray(Key.CHARSET)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
        messageDigest.update(ByteBuffer.allocate(4).putInt(color).array())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The size comes from the source bitmap, not from outWidth and outHeight, so the output
        // keeps the input's dimensions.
        val result =
            pool.get(toTransform.width, toTransform.height, toTransform.config)

        val canvas = Canvas(result)
        canvas.drawBitmap(
            toTransform,
            null,
            RectF(0f, 0f, result.width.toFloat(), result.height.toFloat()),
            null
        )
        canvas.drawColor(color)
        canvas.setBitmap(null)
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other is ColorOverlayTransformation && color == other.color
    }

    override fun hashCode(): Int = Util.hashCode(idBytes.contentHashCode(), Util.hashCode(color))
}
