/*
 * Popup window that lists strings as tappable text rows. A tap on a row passes its string to
 * onItemClick and then dismisses the popup, so the callback runs while the popup is still showing.
 * Width defaults to 110 dp and height to 180 dp.
 */
package jalrivia.account.popup

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coroutine.DimenUtils
import kotlinx.android.synthetic.main.user_item_simple_text.view.text_age
import list.GenericListAdapter
import tech.velvivan.jalrivia.teacher.R

/**
 * [maxHeight] is in pixels; without it the popup is 180 dp high.
 */
class SimpleListPopup(
    context: Context,
    list: List<String>,
    width: Int? = null,
    maxHeight: Int? = null,
    onItemClick: (String) -> Unit,
) : PopupWindow(context) {

    init {
        // The cast needs the layout's root view to be a RecyclerView; any other root throws
        // ClassCastException.
        val contentView = View.inflate(context, R.layout.user_layout_simple_popup, null) as RecyclerView

        with(contentView) {
            layoutManager = LinearLayoutManager(context)
            adapter = GenericListAdapter<String>(R.layout.user_item_simple_text) { holder, item -> holder.view.apply {
                text_age.text = item
                text_age.setOnClickListener {
                    onItemClick(item)
                    // Dismiss comes after the callback, so each tap handles one item and then
                    // closes the list.
                    this@SimpleListPopup.dismiss()
                }
            }
            }.apply { submitList(list) }
        }

        setContentView(contentView)

        // The width parameter hides the PopupWindow property, so the property is named through the
        // qualified this.
        this@SimpleListPopup.width = width ?: DimenUtils.dpToPx(110f)
        this@SimpleListPopup.height =
            if (maxHeight != null) maxHeight else DimenUtils.dpToPx(180f)
        elevation = DimenUtils.dpToPxFloat(4f)
        isFocusable = true
        isOutsideTouchable = true

        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.base_dropdown_background))
        update()
    }
}
