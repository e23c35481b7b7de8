/*
 * Lists every FocusMenuItem in declaration order, as an array for the adapter.
 */
package app.focus.ui

object FocusMenuItems {
    val ITEMS = arrayOf(
        FocusMenuItem.PROMOTE,
        FocusMenuItem.TRAINING,
        FocusMenuItem.CLASS_DATA,
        FocusMenuItem.LIVE_CLASS,
        FocusMenuItem.MINE
    )
}
