/*
 * Popup window of a fixed size that shows saved accounts in a vertical list. Picks are passed to
 * the given select listener through the adapter. The popup takes focus and accepts outside
 * touches.
 */
package jalrivia.account.popup

import account.AccountAdapter
import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R

class SavedAccountPopup(
    context: Context,
    selectListener: AccountAdapter.AccountSelectListener
) : PopupWindow(
    context
) {

    /**
     * Starts with an empty list. It is a plain public field, so callers can reach the adapter
     * directly.
     */
    @JvmField val accountAdapter = AccountAdapter(context, listOf(), selectListener)

    init {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.user_layout_saved_account_popup_window, null)
        setContentView(contentView)
        width = DimenUtils.dpToPx(312f)
        height = DimenUtils.dpToPx(214f)

        with(contentView.findViewById<RecyclerView>(R.id.list_account)) {
            layoutManager = LinearLayoutManager(context)
            adapter = accountAdapter
        }

        // The background drawable gives the window a surface for its elevation shadow.
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.user_saved_accounts_popup_bg))
        elevation = DimenUtils.dpToPxFloat(4f)

        isFocusable = true
        isOutsideTouchable = true

        update()
    }
}
