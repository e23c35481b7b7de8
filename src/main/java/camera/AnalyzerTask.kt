package camera

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.capture.CameraBinder

/**
 * The frame analyzer of a [CameraBinder]; kind 1 looks for a code in each frame while the binder
 * is active and no result was handled yet, and posts the code it finds. Every frame is closed.
 */
class AnalyzerTask(private val binder: CameraBinder, private val kind: Int) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        if (kind == 1 && binder.active && !binder.handled) {
            val result = binder.analyzer?.analyze(image, binder.decoder)
            if (result != null) {
                binder.resultLiveData.postValue(result)
            }
        }
        image.close()
    }
}
