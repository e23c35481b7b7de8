/*
 * Toolbar subclass that inflates its own layout with a left icon view and a title text view,
 * configures both from styled attributes in init, and exposes setters for the icon, its tint and
 * its click handler. Title changes made through the Toolbar API are copied into the inflated text
 * view, so the built-in title and the custom one stay in step.
 */
package tech.velvivan.base.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.capture.ClickDispatcher
import coroutine.dp
import kotlinx.android.synthetic.main.base_appbar.view.*
import tech.velvivan.jalrivia.teacher.R

@Suppress("LeakingThis")
class BaseAppBar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs, R.attr.toolbarStyle) {
    init {
        // The typed array must be read before the recycle at the end of init. Index 2 supplies the
        // title, 0 the icon, 3 the title colour and 1 the icon tint, and each has a fallback when
        // the attribute is absent.
        val array = context.obtainStyledAttributes(attrs, R.styleable.BaseAppBar)

        LayoutInflater.from(context).inflate(R.layout.base_appbar, this)
        // Clears any background set by the toolbar style, so whatever is behind the bar shows
        // through.
        setBackgroundResource(android.R.color.transparent)

        array.getString(2)?.let { title ->
            tv_title.text = title
        }
        // Rebuilds the icon's params with a 30dp start margin. The cast assumes the inflated icon
        // sits inside a ConstraintLayout.
        iv_left.layoutParams = (iv_left.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = 30F.dp
        }
        iv_left.setOnClickListener(ClickDispatcher(context))

        array.getDrawable(0)?.let { drawable ->
            iv_left.setImageDrawable(drawable)
        }
        tv_title.apply {
            val color = array.getColor(
                3,
                ContextCompat.getColor(context, R.color.base_textColorPrimary)
            )
            setTextColor(color)
        }
        iv_left.apply {
            val color = array.getColor(
                1,
                ContextCompat.getColor(context, R.color.base_colorTintGrey)
            )
            // mutate gives this icon its own drawable state, so the tint does not spread to other
            // users of the same drawable resource.
            val icon = drawable.mutate()
            icon.setTint(color)
            setImageDrawable(icon)
        }
        array.recycle()
    }

    fun setLeftIcon(@DrawableRes resId: Int) {
        iv_left.setImageResource(resId)
    }

    fun setLeftIcon(drawable: Drawable?) {
        iv_left.setImageDrawable(drawable)
    }

    fun setLeftIconTint(@ColorInt color: Int) {
        // The tint goes through the view's tint list rather than the drawable, so it also covers
        // drawables set later with setLeftIcon.
        iv_left.imageTintList = ColorStateList.valueOf(color)
    }

    fun setLeftOnClickListener(onClick: (View) -> Unit) {
        iv_left.setOnClickListener(ClickDispatcher(onClick))
    }

    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        // The safe call covers runs before init has inflated the layout, when the synthetic lookup
        // finds no view yet.
        tv_title?.text = title
    }

    override fun setTitle(resId: Int) {
        super.setTitle(resId)
        tv_title?.setText(resId)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
