package popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow

/**
 * Drop-down list of items. Picking one calls onItemSelected with its index and closes the popup;
 * onDismiss runs whenever the popup closes.
 */
class DropdownListPopup(
    context: Context,
    items: List<String>,
    onItemSelected: (Int) -> Unit,
    onDismiss: () -> Unit
) : PopupWindow(context) {

    init {
        contentView = ListView(context).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items)
            setOnItemClickListener { _, _, position, _ ->
                onItemSelected(position)
                dismiss()
            }
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        isOutsideTouchable = true
        isFocusable = true
        setOnDismissListener { onDismiss() }
    }
}
