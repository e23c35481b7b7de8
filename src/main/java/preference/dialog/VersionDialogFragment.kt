/*
 * Shows an app update dialog built from a VersionModel read from the fragment arguments, and hides
 * the cancel button when the update is forced. Each button's listener throttles its own clicks
 * with a stored timestamp and a 1000 ms interval. On Android O and later, the update button first
 * checks the install-packages permission. If the permission is missing, an alert leads the user to
 * this app's unknown-sources settings page. Otherwise startUpgrade hands the model to
 * VersionUpgradeService, shows a toast and dismisses the dialog.
 */
package preference.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.log.Logs
import app.ui.showToast
import award.VersionModel
import androidx.core.text.HtmlCompat
import dialog.BaseAlertDialog
import tech.velvivan.jalrivia.preference.service.VersionUpgradeService
import tech.velvivan.jalrivia.teacher.R

class VersionDialogFragment : DialogFragment() {

    private class UpdateClickListener(
        private val interval: Long,
        private val fragment: VersionDialogFragment,
        private val versionModel: VersionModel
    ) : View.OnClickListener {

        private var lastClickTime: Long = 0

        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            // A click counts only if more than interval ms have passed since the last accepted
            // one; with 1000, after a click accepted at 5000 a click at 5800 is ignored and one at
            // 6100 is accepted. The first click always passes because lastClickTime starts at 0.
            if (now - lastClickTime > interval) {
                lastClickTime = now

                // canRequestPackageInstalls exists only from API 26, so older devices start the
                // upgrade without this check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (fragment.requireContext().packageManager.canRequestPackageInstalls()) {  // 已授予安装App权限
                        fragment.startUpgrade(versionModel)
                    } else {  // 引导到设置页
                        // This branch does not dismiss the update dialog, so after granting the
                        // permission in settings the user can tap update again.
                        BaseAlertDialog(
                            context = fragment.requireContext(),
                            titleRes = R.string.base_require_permission_title,
                            messageRes = R.string.preference_require_install_apk_permission_content,
                            onPositive = InstallPermissionSettingRef(fragment),
                            showCancel = false
                        ).show()
                    }
                } else {
                    fragment.startUpgrade(versionModel)
                }
            }
        }
    }

    /**
     * Positive action for the permission alert, written as a function object that holds the
     * fragment; it repeats the version guard because the settings action exists only from Android
     * O.
     */
    private class InstallPermissionSettingRef(private val fragment: VersionDialogFragment) : () -> Unit {

        override fun invoke() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                // The package: URI points the settings screen at this app's own entry.
                intent.data = Uri.parse("package:${fragment.requireContext().applicationInfo.packageName}")
                fragment.startActivity(intent)
            }
        }
    }

    /**
     * Cancel listener with the same timestamp throttle as UpdateClickListener, so rapid taps call
     * dismiss only once.
     */
    private class DebouncedClickListener(
        private val interval: Long,
        private val fragment: VersionDialogFragment
    ) : View.OnClickListener {

        private var lastClickTime: Long = 0

        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            if (now - lastClickTime > interval) {
                lastClickTime = now
                fragment.dismiss()
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.base_DialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.preference_fragment_version_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the arguments or the model under extra_version_model are absent, nothing is bound and
        // both buttons stay without listeners.
        arguments?.let { args ->
            val versionModel: VersionModel? = args.getParcelable("extra_version_model")
            versionModel?.let { vm ->
                Logs.debug("VersionDialogFragment, versionModel = $vm")
                // Forced updates hide the cancel button, so it cannot be used to skip the update.
                val visibility = if (vm.forceUpdate) View.GONE else View.VISIBLE
                requireView().findViewById<View>(R.id.btn_version_cancel).visibility = visibility
                requireView().findViewById<AppCompatTextView>(R.id.tv_version_name).text = getString(R.string.preference_version_format, vm.versionName)
                // The version note is parsed as HTML, so its markup shows as styled text.
                requireView().findViewById<AppCompatTextView>(R.id.tv_version_note).text = HtmlCompat.fromHtml(vm.versionNote, HtmlCompat.FROM_HTML_MODE_COMPACT)
                requireView().findViewById<View>(R.id.btn_version_cancel).setOnClickListener(DebouncedClickListener(1000, this@VersionDialogFragment))
                requireView().findViewById<View>(R.id.btn_version_update).setOnClickListener(UpdateClickListener(1000, this@VersionDialogFragment, vm))
            }
        }
    }

    /**
     * Puts the model under the same extra key the dialog reads, then dismisses;
     * UpdateClickListener calls it once install permission is granted or not needed.
     */
    fun startUpgrade(versionModel: VersionModel) {
        val intent = Intent(requireContext(), VersionUpgradeService::class.java)
        intent.putExtra("extra_version_model", versionModel)
        requireContext().startService(intent)
        requireContext().showToast(R.string.preference_version_upgrade_start, false)
        dismiss()
    }
}
