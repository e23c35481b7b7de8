/*
 * Plays a Lottie web animation, then one second later passes the radar data to the FocusRadarChart
 * in the same layout, so the data appears after the web has begun.
 */
package tech.velvivan.jalrivia.report.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import radar.RadarDataSet
import tech.velvivan.jalrivia.teacher.R

class FocusAnimationRadarChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.report_animation_radar_layout, this, true)
    }

    fun setDataSet(radarDataSet: List<RadarDataSet>) {
        findViewById<LottieAnimationView>(R.id.radar_anim_web).playAnimation()
        // postDelayed runs on the main thread, and each call posts its own delayed set.
        postDelayed({
            findViewById<FocusRadarChart>(R.id.radar_data).setDataSet(radarDataSet)
        }, 1000L)
    }
}
