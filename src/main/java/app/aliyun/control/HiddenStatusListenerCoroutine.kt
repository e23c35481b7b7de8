/*
 * Drives the control overlay's MotionLayout from the view's hidden-state flow, handling each
 * emitted value on the main thread.
 */
package app.aliyun.control

import androidx.constraintlayout.motion.widget.MotionLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import tech.velvivan.jalrivia.course.aliyun.AliyunControlView
import tech.velvivan.jalrivia.teacher.R

suspend fun AliyunControlView.initHiddenStatusListener() {
  // Suspends for as long as the flow keeps emitting, so launch this in its own coroutine.
  hiddenState.collect {
    withContext(Dispatchers.Main) {
      val motionControlView = findViewById<MotionLayout>(R.id.motion_control_view)
      // animate the control view towards the other end of its motion
      if (it && motionControlView.progress == 0f) {
        motionControlView.transitionToEnd()
      } else if (motionControlView.progress == 1f) {
        motionControlView.transitionToStart()
      }
    }
  }
}
