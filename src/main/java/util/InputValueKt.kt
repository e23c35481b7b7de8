package util

import android.widget.TextView
import coroutine.textOf

/**
 * The text currently typed into this field ("" when there is none).
 */
fun TextView.inputValue(): String = textOf()
