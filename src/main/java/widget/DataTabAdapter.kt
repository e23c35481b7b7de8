package widget

/**
 * Supplies the tabs of a tech.velvivan.base.widget.DataTabLayout. Checking an item (the layout
 * sets checked when its tab is clicked) runs that item's onChecked.
 */
abstract class DataTabAdapter {

    class Item(val title: String, checked: Boolean, private val onChecked: () -> Unit) {
        var checked: Boolean = checked
            set(value) {
                field = value
                if (value) onChecked()
            }
    }

    abstract fun getCount(): Int

    abstract fun getItem(index: Int): Item
}
