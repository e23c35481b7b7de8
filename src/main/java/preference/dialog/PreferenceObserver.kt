package preference.dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.ui.setAvatar
import app.ui.showToast
import tech.velvivan.componentbase.domain.model.User
import tech.velvivan.jalrivia.teacher.R

/**
 * Observers of the preference page, told apart by kind: the signed-in user (0), the busy flag while
 * a scanned code is verified (1), and the verification result (2).
 */
class PreferenceObserver(private val fragment: PreferenceFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val root = fragment.view ?: return
        when (kind) {
            0 -> (value as? User)?.let { user ->
                root.findViewById<TextView>(R.id.text_username).text = user.nickname
                root.findViewById<ImageView>(R.id.img_avatar).setAvatar(user.avatar, user.gender)
            }
            1 -> if (value == true) fragment.showLoadingDialog() else fragment.dismissLoadingDialog()
            else -> if (value == true) fragment.requireContext().showToast(R.string.preference_code_auth_success)
        }
    }
}
