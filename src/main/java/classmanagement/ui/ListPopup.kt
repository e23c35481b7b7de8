/*
 * Shows a fixed list of strings in a focusable popup window that closes on an outside tap, with
 * all setup done in the constructor. Item clicks on the list and the window's dismissal are handed
 * to listener objects built with this popup, and the two callbacks are public properties.
 */
package classmanagement.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import app.courseware.ui.DispatchDismissListener
import app.courseware.ui.DispatchItemClickListener
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R

@SuppressLint("InflateParams")
class ListPopup(
    context: Context,
    data: List<String>,
    @JvmField val onItemSelected: (position: Int) -> Unit,
    val onDismiss: () -> Unit
) : PopupWindow(context) {

    init {
        width = DimenUtils.dpInt(200f)
        // Inflated without a parent because a popup window has none, so layout params on the
        // layout's root are ignored; the lint suppression covers this.
        val contentView = LayoutInflater.from(context).inflate(R.layout.classmanagement_layout_popup, null)
        val listView = contentView.findViewById<ListView>(R.id.list_popup)
        // This ArrayAdapter constructor requires the item layout's root to be a TextView, and it
        // shows each string in it.
        listView.adapter = ArrayAdapter(context, R.layout.classmanagement_item_popup, data)
        setBackgroundDrawable(context.getDrawable(R.drawable.base_popup_round_background))
        elevation = DimenUtils.dpToPxFloat(4f)
        isFocusable = true
        isOutsideTouchable = true

        setOnDismissListener(DispatchDismissListener(this))
        listView.onItemClickListener = DispatchItemClickListener(this)
        setContentView(contentView)
        update()
    }

    companion object {

        const val DEFAULT_POSITION = 0
    }
}
