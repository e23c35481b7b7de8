/*
 * Shows the activity's dialogConfigLazy dialog fragment, tagged with ImagePickerDialog's simple
 * class name so the fragment manager can find it by that tag.
 */
package app.preference.actions

import dialog.ImagePickerDialog
import tech.velvivan.jalrivia.preference.ui.activities.IxlaTiaActivity

class ShowRewardFragmentAction(private val activity: IxlaTiaActivity) : () -> Unit {
    override fun invoke() {
        activity.dialogConfigLazy.show(activity.supportFragmentManager, ImagePickerDialog::class.java.simpleName)
    }
}
