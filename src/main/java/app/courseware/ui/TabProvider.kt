/*
 * Abstract source of a tab count and of a tab for each position.
 */
package app.courseware.ui

abstract class TabProvider {
    abstract fun getTabCount(): Int
    abstract fun getTab(position: Int): Tab
}
