package groupRank

import p5.a_2
import r5.c_2

class MinuteValueFormatter: c_2() {
    override fun a(value: Float, axis: a_2?): String {
        val time = value * 1000L / 1000L
        // Labels only nonzero multiples of 60, e.g. 120 shows "2". Other values are blank.
        if (time != 0f && time % 60 == 0f) {
            return (time / 60).toInt().toString()
        }
        return ""
    }
}
