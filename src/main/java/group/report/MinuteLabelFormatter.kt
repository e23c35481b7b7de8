package group.report

import kotlin.math.roundToInt

import p5.a_2

import r5.c_2

class MinuteLabelFormatter : c_2() {
    // Labels only whole minutes; other positions get an empty label.
    override fun a(value: Float, axis: a_2?): String {
        // Multiplying and dividing by 1000 leaves value unchanged apart from float rounding.
        val seconds = value * 1000L / 1000L
        // Zero stays blank. For example, 119.6 rounds to 120 and shows "2", while 90 shows
        // nothing.
        return if (value > 0f && seconds.roundToInt() % 60 == 0) {
            (seconds.roundToInt() / 60).toString()
        } else {
            ""
        }
    }
}
