/*
 * Stops the teacher live-class service from the statistics screen behind a loading indicator, then
 * routes to the /app/main path and finishes the screen.
 */
package app.liveclass4

import tech.velvivan.jalrivia.liveclass.services.TeacherLiveClassService
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.log.Logs
import app.ui.navigateAndFinish
import com.alibaba.android.arouter.launcher.ARouter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.liveclass.ui.activities.StatisticsActivity

class StatisticsStopReference(private val receiver: StatisticsActivity) : () -> Unit {
	override fun invoke() {
		val activity = this.receiver
		Logs.d("StatisticsActivity, stopTeacherService")
		activity.lifecycleScope.launch {
			activity.showLoading()
			activity.stopService(Intent(activity, TeacherLiveClassService::class.java))
			// If the lifecycle scope is cancelled during this one-second pause, the dismiss and
			// the navigation are skipped.
			delay(1000L)
			activity.dismissLoading()
			ARouter.getInstance().build("/app/main").navigateAndFinish(activity)
		}
	}
}
