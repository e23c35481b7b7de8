/*
 * Extends the meditation screen for relaxation videos. After the parent's setup, it inflates a
 * second layout into the content root, hides the line chart card, and gives the play button a
 * pulsing-dots background. Taps on that button go to ClickDispatcher, and startTrainingTask is
 * made public.
 */
package tech.velvivan.jalrivia.course.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.capture.ClickDispatcher
import com.alibaba.android.arouter.facade.annotation.Route
import app.courseware.ui.PulseDotsDrawable
import tech.velvivan.jalrivia.teacher.R
import coroutine.DimenUtils

@Route(path = "/course/relax_video")
class RelaxVideoActivity : MeditationActivity() {

    lateinit var ivPlay: ImageView
    lateinit var introductionText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing the content root as parent attaches this layout on top of the parent's layout
        // instead of replacing it.
        LayoutInflater.from(this)
            .inflate(R.layout.course_activity_relax_video, findViewById(android.R.id.content))

        ivPlay = findViewById(R.id.iv_play_video_evaluation)
        ivPlay.background = PulseDotsDrawable(minRadius = DimenUtils.dpToPx(this@RelaxVideoActivity, 44f))

        introductionText = findViewById(R.id.tv_introduction_relax)

        findViewById<RelativeLayout>(R.id.layout_line_chart_card).visibility = View.GONE

        ivPlay.setOnClickListener(ClickDispatcher(this))
    }

    /**
     * Widens visibility to public and otherwise just calls the parent's implementation.
     */
    public override fun startTrainingTask() = super.startTrainingTask()


}
