package race

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Shown when the race track is ready: the teacher starts the race from here, which closes the
 * dialog and runs onStart.
 */
class ReadyDialog(private val onStart: () -> Unit = {}) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        // A copy the system recreates (no-argument) has lost its start callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        AlertDialog.Builder(requireContext())
            .setMessage(MESSAGE)
            .setPositiveButton(START) { _, _ -> onStart() }
            .create()

    private companion object {
        const val MESSAGE = "准备好了吗？"
        const val START = "开始"
    }
}
