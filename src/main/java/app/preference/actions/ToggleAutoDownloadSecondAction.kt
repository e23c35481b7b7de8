/*
 * Flips the auto-download switch in the settings activity, which needs switch_auto_download in its
 * layout or the toggle call throws.
 */
package app.preference.actions

import androidx.appcompat.widget.SwitchCompat
import tech.velvivan.jalrivia.preference.ui.activities.SettingActivity
import tech.velvivan.jalrivia.teacher.R

class ToggleAutoDownloadSecondAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.findViewById<SwitchCompat>(R.id.switch_auto_download).toggle()
    }
}
