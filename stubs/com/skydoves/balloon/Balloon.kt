// Stand-in for Balloon (com.skydoves.balloon, not served by any reachable registry): only the
// members this app calls.
// A balloon is a popup text bubble with a small arrow, shown next to an anchor view.
package com.skydoves.balloon

import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class Balloon(private val context: Context, private val builder: Builder) {

    private val handler = Handler(Looper.getMainLooper())
    private val popup: PopupWindow
    private val dismissRunnable = Runnable { dismiss() }

    /** True while the balloon is on screen. */
    var isShowing: Boolean = false
        private set

    init {
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val body = TextView(context).apply {
            text = builder.text
            setTextColor(builder.textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize)
            gravity = Gravity.CENTER
            val padding = dp(8)
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.BLACK)
                cornerRadius = dp(5).toFloat()
            }
        }
        val arrow = View(context).apply {
            background = arrowDrawable(builder.arrowOrientation)
        }
        val arrowParams = LinearLayout.LayoutParams(builder.arrowSize, builder.arrowSize)
        val bodyParams = LinearLayout.LayoutParams(
            if (builder.width > 0) builder.width else ViewGroup.LayoutParams.WRAP_CONTENT,
            if (builder.height > 0) builder.height else ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Only TOP and BOTTOM arrows are added in this stub, so LEFT or RIGHT shows the body with
        // no arrow at all, unlike the Balloon library, which draws the arrow beside the body for
        // those orientations.
        if (builder.arrowVisible && builder.arrowOrientation == ArrowOrientation.TOP) {
            content.addView(arrow, arrowParams)
        }
        content.addView(body, bodyParams)
        if (builder.arrowVisible && builder.arrowOrientation == ArrowOrientation.BOTTOM) {
            content.addView(arrow, arrowParams)
        }
        content.alpha = builder.alpha
        popup = PopupWindow(
            content,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            isOutsideTouchable = true
            setOnDismissListener {
                this@Balloon.isShowing = false
                handler.removeCallbacks(dismissRunnable)
            }
        }
        builder.lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dismiss()
            }
        })
    }

    /** Shows the balloon centred below the anchor. */
    fun showAlignBottom(anchor: View) {
        if (isShowing || !anchor.isAttachedToWindow) {
            return
        }
        val content = popup.contentView
        content.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        popup.showAsDropDown(anchor, (anchor.width - content.measuredWidth) / 2, 0)
        isShowing = true
        if (builder.autoDismissDuration > 0) {
            handler.postDelayed(dismissRunnable, builder.autoDismissDuration)
        }
    }

    fun dismiss() {
        if (isShowing) {
            popup.dismiss()
        }
    }

    private fun dp(value: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics
    ).toInt()

    private fun arrowDrawable(orientation: ArrowOrientation): ShapeDrawable {
        val path = Path().apply {
            if (orientation == ArrowOrientation.TOP) {
                moveTo(0f, 1f)
                lineTo(0.5f, 0f)
                lineTo(1f, 1f)
            } else {
                moveTo(0f, 0f)
                lineTo(0.5f, 1f)
                lineTo(1f, 0f)
            }
            close()
        }
        return ShapeDrawable(PathShape(path, 1f, 1f)).apply { paint.color = Color.BLACK }
    }

    /** Collects the balloon's look; sizes are given in dp and kept in pixels. */
    class Builder(private val context: Context) {
        internal var width: Int = 0
        internal var height: Int = 0
        internal var arrowVisible: Boolean = true
        internal var arrowSize: Int = dp(12)
        internal var arrowOrientation: ArrowOrientation = ArrowOrientation.BOTTOM
        internal var text: CharSequence = ""
        internal var textColor: Int = Color.WHITE
        internal var textSize: Float = 12f
        internal var alpha: Float = 1f
        internal var lifecycleOwner: LifecycleOwner? = null
        internal var autoDismissDuration: Long = -1L

        fun setWidth(value: Int): Builder = apply { width = dp(value) }

        fun setHeight(value: Int): Builder = apply { height = dp(value) }

        fun setArrowVisible(value: Boolean): Builder = apply { arrowVisible = value }

        fun setArrowSize(value: Int): Builder = apply { arrowSize = dp(value) }

        fun setArrowOrientation(value: ArrowOrientation): Builder = apply { arrowOrientation = value }

        fun setText(value: CharSequence): Builder = apply { text = value }

        fun setTextColor(value: Int): Builder = apply { textColor = value }

        fun setTextSize(value: Float): Builder = apply { textSize = value }

        fun setAlpha(value: Float): Builder = apply { alpha = value }

        fun setLifecycleOwner(value: LifecycleOwner?): Builder = apply { lifecycleOwner = value }

        fun setAutoDismissDuration(value: Long): Builder = apply { autoDismissDuration = value }

        fun build(): Balloon = Balloon(context, this)

        private fun dp(value: Int): Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics
        ).toInt()
    }
}
