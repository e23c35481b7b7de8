/*
 * Card layout whose background is a LabelDrawable built from its start padding, drawn in a
 * software layer.
 */
package tech.velvivan.jalrivia.user.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import jalrivia.account.popup.LabelDrawable

class LoginCardView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    init {
        background = LabelDrawable(context, paddingStart)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }
}
