/*
 * Hides the controls four seconds after playback starts, suspending the caller meanwhile.
 */
package app.aliyun.control

import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.course.aliyun.AliyunControlView

suspend fun AliyunControlView.onPlayerStarted() {
  delay(4000L)
  applyHidden(true)
}
