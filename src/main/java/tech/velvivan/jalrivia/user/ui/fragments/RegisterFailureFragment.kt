/*
 * Offers a retry after a failed registration: the retry button clears the invite code in the
 * activity-shared RegisterViewModel and navigates with user_action_to_step2.
 */
package tech.velvivan.jalrivia.user.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.jalrivia.teacher.R
import app.user.viewmodel.RegisterViewModel

class RegisterFailureFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.user_fragment_register_failure

    private val viewModel: RegisterViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_retry_register)
            .setOnClickListener(object : View.OnClickListener {
                // Starts at zero, so the first click always passes, and it moves only on accepted
                // clicks. For example, clicks at 5000, 5600 and 6001 ms run, skip and run, since
                // 600 is not over 1000 and 1001 is.
                private var lastClickTime = 0L

                // Ignores repeated clicks within one second
                override fun onClick(view: View?) {
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime > 1000L) {
                        lastClickTime = now
                        viewModel.inviteCode = ""
                        findNavController().navigate(R.id.user_action_to_step2, Bundle(), null)
                    }
                }
            })
    }
}
