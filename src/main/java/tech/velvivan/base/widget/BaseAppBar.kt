/*
 * Builds a toolbar whose content comes from an inflated layout with a title text and a left image
 * button, set up once from styled attributes in the constructor. By default the left button goes
 * back in the hosting activity, and the public setters let callers replace its icon, tint and
 * click action later. When attached to a window, the bar pads its top by the status bar height if
 * the window draws behind the status bar. Title changes go both to the Toolbar's own title and to
 * the inflated title view.
 */
package tech.velvivan.base.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.sApplication
import tech.velvivan.jalrivia.teacher.R
import units.dpToPx

class BaseAppBar: Toolbar {

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs, R.attr.toolbarStyle) {
        // The typed array must stay open until every custom attribute below has been read;
        // recycle() is the constructor's last step.
        val extraAttr = context.obtainStyledAttributes(attrs, R.styleable.BaseAppBar)
        // Inflation must come before any findViewById call, since tv_title and iv_left exist only
        // once the layout has been added to this bar.
        LayoutInflater.from(context).inflate(R.layout.base_appbar, this)
        setBackgroundResource(android.R.color.transparent)
        extraAttr.getString(R.styleable.BaseAppBar_app_title)?.let { findViewById<AppCompatTextView>(R.id.tv_title).text = it }
        // Default start margin of 30dp for the left icon, used when app_paddingStart is not set;
        // the dimension is truncated to whole pixels.
        val left = 30f.dpToPx()
        val itemLayout = findViewById<AppCompatImageView>(R.id.iv_left).layoutParams as ConstraintLayout.LayoutParams
        itemLayout.marginStart = extraAttr.getDimension(R.styleable.BaseAppBar_app_paddingStart, left).toInt()
        findViewById<AppCompatImageView>(R.id.iv_left).layoutParams = itemLayout
        // Only an Activity context gets the default back action; with any other context the click
        // does nothing.
        findViewById<AppCompatImageView>(R.id.iv_left).setOnClickListener { (context as? Activity)?.onBackPressed() }
        extraAttr.getDrawable(R.styleable.BaseAppBar_app_leftIcon)?.let { findViewById<AppCompatImageView>(R.id.iv_left).setImageDrawable(it) }
        val textColorPrime = ContextCompat.getColor(context, R.color.base_textColorPrimary)
        val titleColor =  extraAttr.getColor(R.styleable.BaseAppBar_app_titleColor, textColorPrime)
        findViewById<AppCompatTextView>(R.id.tv_title).setTextColor(titleColor)

        val iconColor = extraAttr.getColor(R.styleable.BaseAppBar_app_leftIconColor, ContextCompat.getColor(context, R.color.base_colorTintGrey))
        // The drawable is mutated before tinting, so the tint stays on this view's copy and does
        // not spread to other users of the same resource; it applies to whichever icon is in place
        // after app_leftIcon.
        val drawable = findViewById<AppCompatImageView>(R.id.iv_left).drawable.mutate()
        drawable.setTint(iconColor)
        findViewById<AppCompatImageView>(R.id.iv_left).setImageDrawable(drawable)

        extraAttr.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (context is Activity) {
            val window = (context as Activity).window
            if (window != null) {
                // True when the decor view asks for layout behind the status bar or the window has
                // a translucent status bar; infix and binds tighter than ===, so each side masks
                // its flag first and then compares.
                val flag = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN === View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN || window.attributes.flags and
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS ===
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                val paddingTop = if (flag) {
                    // The status bar height is looked up by name in the platform resources; if no
                    // id is found (0), the padding stays 0.
                    val resources = sApplication.resources
                    val statusBarHeightResourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                    var statusBarHeight = DEFAULT_ZERO
                    if (statusBarHeightResourceId > 0) {
                        statusBarHeight = resources.getDimensionPixelSize(statusBarHeightResourceId)
                    }
                    statusBarHeight
                } else DEFAULT_ZERO
                // Only the top padding is replaced; start, end and bottom keep their values, and
                // when neither flag is set any earlier top padding is reset to 0.
                setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
            }
        }
    }

    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        // The safe call lets this run when tv_title is not present, such as before the layout has
        // been inflated.
        findViewById<AppCompatTextView>(R.id.tv_title)?.text = title
    }

    override fun setTitle(resId: Int) {
        super.setTitle(resId)
        findViewById<AppCompatTextView>(R.id.tv_title)?.setText(resId)
    }

    companion object {
        private const val DEFAULT_ZERO = 0
    }

    fun setLeftIcon(drawable: Drawable) {
        findViewById<AppCompatImageView>(R.id.iv_left).setImageDrawable(drawable)
    }

    fun setLeftIcon(@DrawableRes resId: Int) {
        findViewById<AppCompatImageView>(R.id.iv_left).setImageResource(resId)
    }

    fun setLeftIconTint(@ColorInt color: Int) {
        // Sets a tint list on the view itself, separate from the drawable tint applied in the
        // constructor.
        findViewById<AppCompatImageView>(R.id.iv_left).imageTintList = ColorStateList.valueOf(color)
    }

    fun setLeftOnClickListener(onClick: (View) -> Unit) {
        findViewById<AppCompatImageView>(R.id.iv_left).setOnClickListener(onClick)
    }
}
