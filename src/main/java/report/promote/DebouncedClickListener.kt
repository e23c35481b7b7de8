package report.promote

import android.view.View

/**
 * Focus on a section card: the focused card shows its round border and its section is reported
 * to the adapter's callback; a card losing focus hides its border.
 */
internal class DebouncedClickListener(
    private val holder: SectionViewHolder,
    private val adapter: SectionPromoteAdapter,
    private val position: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        holder.roundBorder.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
        if (hasFocus) adapter.onSectionClick(position)
    }
}
