package tech.velvivan.jalrivia.course.aliyun

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import app.aliyun.control.AliyunProgressTask
import app.aliyun.control.AliyunSeekBarListener
import app.aliyun.control.initHiddenStatusListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.teacher.R
import kotlin.coroutines.CoroutineContext

/**
 * Playback controls laid over the Aliyun render view: title, back button, position, duration and
 * a seek bar in whole seconds. The bar hides itself a while after playback starts or a seek ends.
 */
class AliyunControlView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CoroutineScope {

	private val job: Job = SupervisorJob()

	override val coroutineContext: CoroutineContext
		get() = job + Dispatchers.Main

	private val hidden = MutableStateFlow(false)

	/** Whether the controls are hidden; collected by initHiddenStatusListener. */
	val hiddenState: StateFlow<Boolean> get() = hidden

	private var seekChange: ((Int) -> Unit)? = null

	/** Called with the seek bar's position in seconds when the user releases it. */
	val onSeekChange: ((Int) -> Unit)? get() = seekChange

	init {
		LayoutInflater.from(context).inflate(R.layout.course_layout_aliyun_control_view, this, true)
		findViewById<SeekBar>(R.id.aliyun_progress).setOnSeekBarChangeListener(AliyunSeekBarListener(this))
		setOnClickListener { applyHidden(!hidden.value) }
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		launch { initHiddenStatusListener() }
	}

	override fun onDetachedFromWindow() {
		job.cancelChildren()
		super.onDetachedFromWindow()
	}

	fun applyHidden(hide: Boolean) {
		hidden.value = hide
	}

	fun setOnSeekChange(listener: (Int) -> Unit) {
		seekChange = listener
	}

	fun setOnBackClickListener(listener: View.OnClickListener) {
		findViewById<View>(R.id.aliyun_back)?.setOnClickListener(listener)
	}

	fun setVideoTitle(title: String?) {
		findViewById<TextView>(R.id.aliyun_title)?.text = title
	}

	fun setVideoDuration(durationMillis: Long) {
		findViewById<SeekBar>(R.id.aliyun_progress).max = (durationMillis / 1000).toInt()
		post(AliyunProgressTask(this, durationMillis, 0))
	}

	fun setCurrentPosition(positionMillis: Long) {
		post(AliyunProgressTask(this, positionMillis, 1))
	}

	fun setBufferedPosition(positionMillis: Long) {
		post(AliyunProgressTask(this, positionMillis, 2))
	}

	/** Paused playback keeps the controls on screen. */
	fun onPlayerPause() {
		job.cancelChildren()
		applyHidden(false)
		launch { initHiddenStatusListener() }
	}
}
