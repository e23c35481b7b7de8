/*
 * Reads the phone number, captcha and invite code from the views when a button is clicked, trims
 * them and runs the requests in the view's lifecycle scope. Register writes all three into the
 * shared RegisterViewModel before triggerRegister runs, then navigates on its boolean result. The
 * captcha button passes the phone number straight to sendRegisterCaptchaCoroutine without storing
 * it. Two RegisterStep2Observer instances, told apart by their second argument, follow the
 * countdown and the send state.
 */
package tech.velvivan.jalrivia.user.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseFragment
import app.user.viewmodel.RegisterViewModel
import app.user.viewmodel.sendRegisterCaptchaCoroutine
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.jalrivia.teacher.R
import user.account.navigation.RegisterStep2Observer

/**
 * Second registration step: the phone number, its captcha and an optional invite code. Register
 * submits them and moves on to the success or the failure step.
 */
class RegisterStep2Fragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.user_fragment_register_step2

    /**
     * sharedViewModel scopes this to the activity, so values written here outlive this fragment.
     */
    private val viewModel: RegisterViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any invite code already held by the shared model is shown prefilled.
        view.findViewById<TextView>(R.id.edit_invite_code).text = viewModel.inviteCode

        view.findViewById<View>(R.id.btn_captcha).setOnClickListener {
            val phone = view.findViewById<TextView>(R.id.edit_phone).text.toString().trim()
            // Launched in viewLifecycleOwner's scope, so the request is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch { sendRegisterCaptchaCoroutine(viewModel, phone) }
        }
        view.findViewById<View>(R.id.btn_register).setOnClickListener {
            viewModel.phone = view.findViewById<TextView>(R.id.edit_phone).text.toString().trim()
            viewModel.verifyCode = view.findViewById<TextView>(R.id.edit_captcha).text.toString().trim()
            viewModel.inviteCode = view.findViewById<TextView>(R.id.edit_invite_code).text.toString().trim()
            // The button is disabled while the request runs so it cannot be submitted twice, and
            // is enabled again once triggerRegister returns.
            it.isEnabled = false
            viewLifecycleOwner.lifecycleScope.launch {
                val registered = viewModel.triggerRegister()
                it.isEnabled = true
                // Navigation happens on both outcomes; the boolean only picks the action id.
                NavHostFragment.findNavController(this@RegisterStep2Fragment).navigate(
                    if (registered) R.id.user_action_to_success else R.id.user_action_to_failure
                )
            }
        }

        // Index 0 follows countdown and index 1 follows sendEnabled.
        viewModel.countdown.observe(viewLifecycleOwner, RegisterStep2Observer(this, 0))
        viewModel.sendEnabled.observe(viewLifecycleOwner, RegisterStep2Observer(this, 1))
    }
}
