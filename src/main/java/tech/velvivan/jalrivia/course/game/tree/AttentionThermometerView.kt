/*
 * Draws an attention gauge laid on its side: a tinted bubble with a face, a tube drawable to its
 * right filled by a round-capped line, and the numeric value past the tube. Sizes, paints and
 * drawables come from lazy delegates and helper functions that take the view, so each is built on
 * its first read. setAttention clamps the value, then takes one colour from the gradient for the
 * fill stroke and both bubble drawables before invalidating. onDraw places the bubble, the tube,
 * the fill and the label from left to right, all centred on the view's vertical middle.
 */
package tech.velvivan.jalrivia.course.game.tree

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.tree2.AttentionHeightDp
import app.tree2.AttentionLabelPaint
import app.tree2.AttentionLevels
import app.tree2.AttentionOffsetDp104
import app.tree2.AttentionOffsetDp151
import app.tree2.AttentionOffsetDp200
import app.tree2.AttentionOffsetDp31
import app.tree2.AttentionThermometerDrawable
import app.tree2.ThermometerBackgroundLazy
import app.tree2.ThermometerFaceLazy
import app.tree2.ThermometerPaintLazy
import app.tree2.ThermometerRadiusLazy
import app.tree2.ThermometerStrokeLazy
import app.tree2.ThermometerTopLazy
import app.ui.formatOneDecimal
import color.ColorGradient

/**
 * Horizontal attention thermometer of the tree game: a tinted round bubble with a face on the left,
 * a tube to its right filled with a round-capped stroke up to the attention value (0..100), and the
 * value written in the bubble's colour band beside it.
 */
class AttentionThermometerView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

	/**
	 * With this value attentionTextSize below is 0.5 × 1.6 = 0.8.
	 */
	val scale = 1.6F

	/** Multiplier the extracted dp offsets scale with. */
	val attentionTextSize = 0.5F * scale

	val strokeWidth: Float by lazy(ThermometerStrokeLazy(this))
	val strokePaint: Paint by lazy(ThermometerPaintLazy(context, this))
	val backgroundSize: Int by lazy(ThermometerTopLazy(this))
	/**
	 * Half the helper's offset, drawn centred inside the bubble.
	 */
	val faceSize: Int by lazy { AttentionOffsetDp104(this) / 2 }

	private val labelTextSize: Float by lazy(ThermometerRadiusLazy(this))
	private val tubeWidth: Int by lazy { AttentionOffsetDp151(this) }
	private val tubeHeight: Int by lazy { AttentionHeightDp(this).toInt() }
	/**
	 * The label area is the difference between two helper offsets.
	 */
	private val labelWidth: Float by lazy { AttentionOffsetDp200(this) - AttentionOffsetDp151(this) }
	private val gap: Float by lazy { AttentionOffsetDp31(this) / 2 }

	@get:JvmName("thermometerBackground") // View has getBackground()
	private val background: Drawable by lazy(ThermometerBackgroundLazy(this, context))
	private val face: Drawable by lazy(ThermometerFaceLazy(this, context))
	private val tube: Drawable by lazy { AttentionThermometerDrawable(this, context) }
	private val labelPaint: Paint by lazy { AttentionLabelPaint(context, this) }

	/**
	 * Maps attention 0..100 to the colour of its level.
	 */
	private val attentionColorGradient = ColorGradient(
			context,
			AttentionLevels.attentionThresholds,
			AttentionLevels.attentionColors
	)

	private var attention = 0F

	fun setAttention(attention: Float) {
		if (this.attention == attention) return
		// 150 is stored as 100 and -3 as 0, so the fill can never overrun the tube.
		this.attention = attention.coerceIn(0F, 100F)
		// One colour drives the fill stroke and the tint of the bubble and the face, so they
		// always match.
		val color = attentionColorGradient.getColor(this.attention)
		strokePaint.color = color
		background.setTint(color)
		face.setTint(color)
		invalidate()
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// Width is bubble + gap + tube + label; height is just the bubble size, and the tube and
		// text are centred within it.
		val width = backgroundSize + gap.toInt() + tubeWidth + labelWidth.toInt()
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(backgroundSize, heightMeasureSpec))
	}

	override fun onDraw(canvas: Canvas) {
		val centerY = height / 2F

		var saveCount = canvas.save()
		// Moves the bubble's top so the bubble is centred vertically.
		canvas.translate(0F, centerY - backgroundSize / 2F)
		background.draw(canvas)
		// Centres the face in the bubble: with a 100 px bubble and a 52 px face, both offsets are
		// 24 px.
		canvas.translate((backgroundSize - faceSize) / 2F, (backgroundSize - faceSize) / 2F)
		face.draw(canvas)
		// Undoes both translations before the tube is placed.
		canvas.restoreToCount(saveCount)

		val tubeLeft = backgroundSize + gap
		saveCount = canvas.save()
		// The tube starts after the bubble and the gap, centred vertically.
		canvas.translate(tubeLeft, centerY - tubeHeight / 2F)
		tube.draw(canvas)
		canvas.restoreToCount(saveCount)

		// The round caps reach half a stroke past each end, so the fill is inset by that much.
		val inset = strokeWidth / 2
		// With a 300 px tube and a 20 px stroke the inset is 10, leaving 280 px; attention 50 ends
		// the fill 140 px past fillStart. A stroke wider than the tube leaves a length of 0.
		val fillStart = tubeLeft + inset
		val fillEnd = fillStart + (tubeWidth - 2 * inset).coerceAtLeast(0F) * attention / 100F
		// At 0 no line is drawn and only the empty tube shows.
		if (attention > 0F) canvas.drawLine(fillStart, centerY, fillEnd, centerY, strokePaint)

		// Ascent is negative and descent positive, so this baseline centres the text's glyph box
		// on centerY.
		val textY = centerY - (labelPaint.descent() + labelPaint.ascent()) / 2
		// x is the middle of the label area past the tube.
		canvas.drawText(formatOneDecimal(attention), tubeLeft + tubeWidth + labelWidth / 2, textY, labelPaint)
	}

	/**
	 * Expose the private label text size, tube width and tube height as static accessors under the
	 * names below.
	 */
	companion object {
		@JvmStatic
		fun attentionTextSizeOf(view: AttentionThermometerView): Float = view.labelTextSize

		@JvmStatic
		fun carWidthOf(view: AttentionThermometerView): Int = view.tubeWidth

		@JvmStatic
		fun carLottieOf(view: AttentionThermometerView): Int = view.tubeHeight
	}
}
