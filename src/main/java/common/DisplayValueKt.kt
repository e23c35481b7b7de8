package common

import kotlin.math.roundToInt

/** The value as shown in the class report tables: rounded to a whole number. */
fun Double.displayValue(): Int = roundToInt()
