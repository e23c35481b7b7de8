package app.course.schulte

import android.view.View
import tech.velvivan.jalrivia.course.game.schulte.simple.ui.SchulteGameSettingFragment
import course.schulte.config.SquareDifficulty

class SchulteLevelOneClickListener(private val clickInterval: Long, private val fragment: SchulteGameSettingFragment)
    : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        // Taps within clickInterval ms of the last accepted tap are ignored. lastClickTime starts at 0, so
        // the first tap always passes.
        if (time - lastClickTime > clickInterval) {
            lastClickTime = time
            SchulteGameSettingFragment.navigateToGame(fragment, SquareDifficulty.ONE)
        }
    }
}
