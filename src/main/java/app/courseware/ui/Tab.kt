/*
 * Holds a tab's title, its checked state and the action to run.
 */
package app.courseware.ui

data class Tab(
    val title: String,
    val checked: Boolean,
    val callback: () -> Unit
)
