/*
 * Describes one game cell by drawable, tint and correctness, false by default.
 */
package app.fensazo

internal data class GameElementInfo(val drawableRes: Int, val tintColor: Int, val isCorrect: Boolean = false)
