/*
 * Shows one dimension's name and its comment in an inflated layout, as one reusable view.
 */
package tech.velvivan.jalrivia.report.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import tech.velvivan.jalrivia.teacher.R

class CommentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.report_layout_comment, this, true)
    }

    /**
     * Both text views are looked up on every call, and a null comment clears the text instead of
     * keeping the previous one.
     */
    fun showDimensionComment(@StringRes dimensionNameRes: Int, comment: String?) {
        findViewById<AppCompatTextView>(R.id.tv_dimension).text = context.getString(dimensionNameRes)
        findViewById<AppCompatTextView>(R.id.tv_comment).text = comment ?: ""
    }
}
