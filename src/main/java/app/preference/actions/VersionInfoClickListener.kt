/*
 * Opens the version dialog from the about screen, passing the version model under
 * extra_version_model and ignoring repeat taps that come too soon.
 */
package app.preference.actions

import android.view.View
import androidx.core.os.bundleOf
import award.VersionModel
import preference.dialog.VersionDialogFragment
import tech.velvivan.jalrivia.preference.ui.activities.AboutActivity

class VersionInfoClickListener(
    interval: Long,
    private val activity: AboutActivity,
    private val versionModel: VersionModel
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        val time = System.currentTimeMillis()
        // Taps within 1000 ms of the last accepted one are ignored: accepted at 5000, ignored at
        // 5800, accepted at 6001.
        if (time - lastClickTime > 1000) {
            lastClickTime = time
            VersionDialogFragment().apply {
                arguments = bundleOf("extra_version_model" to versionModel)
            }.show(activity.supportFragmentManager, VersionDialogFragment::class.java.simpleName)
        }
    }
}
