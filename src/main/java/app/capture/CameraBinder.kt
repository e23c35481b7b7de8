package app.capture

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.camera.core.Camera
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import analysis.FrameAnalyzer
import app.observer.LiveDataDispatcher
import app.sensing.BeepPlayer
import app.sensing.DistanceSensorListener
import com.google.common.util.concurrent.ListenableFuture
import com.google.zxing.MultiFormatReader
import com.google.zxing.Result

/**
 * Binds the camera preview and the code analysis of a scan screen to the screen's lifecycle, and
 * hands the first code found back to the screen as its result.
 */
class CameraBinder(private val activity: ComponentActivity, @JvmField val previewView: PreviewView) : CaptureContract() {

    @JvmField
    val context: Context = activity

    @JvmField
    val lifecycleOwner: LifecycleOwner = activity

    @JvmField
    var listener: CaptureListener? = null

    @JvmField
    var analyzer: FrameAnalyzer? = null

    @JvmField
    var decoder: MultiFormatReader? = null

    /** Completes with the camera provider once the camera system is initialised. */
    @JvmField
    var providerFuture: ListenableFuture<ProcessCameraProvider>? = null

    /** The camera the preview and analysis are bound to; null until bound. */
    @JvmField
    var camera: Camera? = null

    /** Cleared when the screen is destroyed; no result is handled afterwards. */
    @JvmField
    @Volatile
    var active = true

    /** Set once a result was handled, so later frames are ignored. */
    @JvmField
    var handled = false

    @JvmField
    var beepPlayer: BeepPlayer? = BeepPlayer(activity)

    @JvmField
    var sensorListener: DistanceSensorListener? = DistanceSensorListener(activity).also {
        it.listener = SensorCallback(this)
    }

    /** Codes found by the analyzer, delivered on the main thread. */
    @JvmField
    val resultLiveData = MutableLiveData<Result>()

    val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
        get() = providerFuture!!

    init {
        resultLiveData.observe(activity, LiveDataDispatcher(this))
    }

    fun isTorchEnabled(): Boolean = camera?.cameraInfo?.torchState?.value == TorchState.ON

    /** Returns the code's text to the screen's caller as SCAN_RESULT and closes the screen. */
    fun handleResult(result: Result) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", result.text))
        activity.finish()
    }
}
