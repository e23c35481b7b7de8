package groupRank

import p5.a_2
import r5.c_2

class MinuteLabelFormatter : c_2() {
    /**
     * For example, 120 gives "2", while 0 and 90 give blank labels.
     */
    override fun a(value: Float, axis: a_2): String {
        val rounded = (value * 1000f / 1000f).toFloat()
        // 只显示 60 的倍数点
        return if (rounded != 0f && rounded % 60f == 0f) {
            (rounded / 60f).toInt().toString()
        } else {
            ""
        }
    }
}
