package bd

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import tech.velvivan.jalrivia.course.video.MeditationVideoActivity
import tech.velvivan.jalrivia.teacher.R

/** Shows or hides the meditation screen's chart card as the card-visible flag changes. */
class PlayStateObserver(private val activity: MeditationVideoActivity) : Observer<Boolean> {
    override fun onChanged(visible: Boolean?) {
        val shown = visible == true
        activity.findViewById<View>(R.id.layout_line_chart_card).isVisible = shown
        activity.findViewById<View>(R.id.img_card_toggle).isSelected = shown
    }
}
