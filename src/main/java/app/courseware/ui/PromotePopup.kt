/*
 * Shows a focusable popup, 200 dp wide, that lists the given strings and reports events through
 * two callbacks. A tap on an item sends its position to onItemSelected but does not close the
 * popup. Tapping outside or pressing back closes it and fires onDismissed.
 */
package app.courseware.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R

/**
 * 升级弹窗
 */
@SuppressLint("InflateParams")
class PromotePopup(
        context: Context,
        data: List<String>,
        val onItemSelected: (pos: Int) -> Unit,
        val onDismissed: () -> Unit
) : PopupWindow(context) {

    init {
        width = DimenUtils.dpToPxInt(200f)
        contentView = LayoutInflater.from(context).inflate(R.layout.focusdata_layout_promote_popup, null)
        contentView.findViewById<ListView>(R.id.list_popup).adapter = ArrayAdapter<String>(context, R.layout.focusdata_item_popup, data)
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.base_popup_round_background))
        elevation = DimenUtils.dpToPxFloat(4f)
        isFocusable = true
        isOutsideTouchable = true
        setOnDismissListener {
            onDismissed()
        }
        // pos is the adapter position, so it is the index of the tapped item in data.
        contentView.findViewById<ListView>(R.id.list_popup).setOnItemClickListener { _, _, pos, _ ->
            onItemSelected(pos)
        }

        update()
    }

}
