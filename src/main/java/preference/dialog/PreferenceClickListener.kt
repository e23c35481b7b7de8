package preference.dialog

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** User name (0) and avatar (1) of the preference page both open the user's profile. */
class PreferenceClickListener(private val fragment: PreferenceFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance().build("/user/profile").navigation(fragment.requireContext())
    }
}
