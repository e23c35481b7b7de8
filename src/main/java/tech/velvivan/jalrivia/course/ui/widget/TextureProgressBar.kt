package tech.velvivan.jalrivia.course.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R

class TextureProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private val borderInsetX = DimenUtils.dpToPxFloat(2f)
    private val cornerRadius = DimenUtils.dpToPxFloat(8f)
    private val borderInsetTop = DimenUtils.dpToPxFloat(1f)
    private val borderBottomOffset = DimenUtils.dpToPxFloat(4f)
    private val bottomOffset = DimenUtils.dpToPxFloat(4f)
    private val progressInset = DimenUtils.dpToPxFloat(1f)

    private val fullBounds = RectF()
    private val trackBounds = RectF()
    private val borderBounds = RectF()
    private val progressBounds = RectF()
    /**
     * Holds the full fill width in px, so that onDraw needs only one multiply.
     */
    private var progressScale: Float = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private var texture = BitmapFactory.decodeResource(resources, R.drawable.course_ic_texture_progress)
    /**
     * The bitmap tiles along the bar and its edge rows stretch vertically. The shader is anchored
     * to the view, so more progress shows more of a fixed pattern and does not slide it.
     */
    private var textureShader = BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)

    private val shadowColor = ContextCompat.getColor(context, R.color.course_colorProgressShadow)
    private val borderColor = ContextCompat.getColor(context, R.color.course_colorProgressBorder)
    private val backgroundColor = ContextCompat.getColor(context, R.color.course_colorProgressBackground)

    var max = 100

    var min = 0

    @set:JvmName("assignProgress") // setProgress(Int) below is the animator's setter
    var progress = 0

    var isRunning = false

    var animator: ObjectAnimator? = null

    /**
     * Assigning progress directly changes only the value. This setter also posts a redraw, so it
     * is the path that updates the screen.
     */
    @Keep
    private fun setProgress(v: Int) {
        progress = v
        postInvalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new bitmap and shader are needed because onDetachedFromWindow recycled the old bitmap.
        if (texture.isRecycled) {
            texture = BitmapFactory.decodeResource(resources, R.drawable.course_ic_texture_progress)
            textureShader = BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The shader draws from this bitmap, so nothing may be drawn with it until it is reattached.
        texture.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        paint.color = shadowColor
        canvas?.drawRoundRect(fullBounds, cornerRadius, cornerRadius, paint)

        paint.color = borderColor
        canvas?.drawRoundRect(trackBounds, cornerRadius, cornerRadius, paint)

        paint.color = backgroundColor
        canvas?.drawRoundRect(borderBounds, cornerRadius, cornerRadius, paint)

        // Example: at width 300px and density 2, the fill runs from 6 to 294, so the scale is 288.
        // With progress 50 in 0..100 the right edge is 6 + 144 = 150.
        progressBounds.right = progressBounds.left + progressScale * (progress - min) / (max - min)

        paint.shader = textureShader
        canvas?.drawRoundRect(progressBounds, cornerRadius, cornerRadius, paint)
        // Cleared so that the solid-colour layers on the next frame are not textured.
        paint.shader = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fullBounds.set(0f, 0f, w.toFloat(), h.toFloat())
        trackBounds.set(0f, 0f, w.toFloat(), h.toFloat() - bottomOffset)
        // The bottom 4dp shows shadow and the next 4dp shows border. The sides show 2dp and the
        // top 1dp.
        borderBounds.set(borderInsetX, borderInsetTop, w.toFloat() - borderInsetX, h.toFloat() - borderBottomOffset - bottomOffset)
        progressBounds.set(borderInsetX, borderInsetTop, w.toFloat() - borderInsetX, h.toFloat() - borderBottomOffset - bottomOffset)
        // The extra 1dp inset leaves a thin background rim around the textured fill.
        progressBounds.inset(progressInset, progressInset)
        progressScale = progressBounds.right - progressBounds.left
    }
}
