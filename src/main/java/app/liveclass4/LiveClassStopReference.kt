/*
 * Stops the teacher live-class service behind a loading indicator, then closes the live-class
 * screen with its exit transition.
 */
package app.liveclass4

import tech.velvivan.jalrivia.liveclass.services.TeacherLiveClassService
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.log.Logs
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.liveclass.ui.activities.LiveClassActivity

class LiveClassStopReference(private val receiver: LiveClassActivity) : () -> Unit {
	override fun invoke() {
		val activity = this.receiver
		Logs.d("LiveClassActivity, stopTeacherService")
		activity.lifecycleScope.launch {
			activity.showLoading()
			activity.stopService(Intent(activity, TeacherLiveClassService::class.java))
			// If the activity is destroyed during this one-second pause, the lifecycle scope
			// cancels the rest, so the dismiss and finish steps do not run.
			delay(1000L)
			activity.dismissLoading()
			activity.finishAfterTransition()
		}
	}
}
