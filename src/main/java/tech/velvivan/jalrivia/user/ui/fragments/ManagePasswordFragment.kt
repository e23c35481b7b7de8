/*
 * Collects a new password and its confirmation, plus the old password when the navigation
 * arguments say it is known, and feeds them to a PasswordViewModel shared across the activity. An
 * edit in any of the three fields sends the current text of all three to validatePasswords. The
 * view model answers through two LiveData values, handled by ManagePasswordObserver, and two flows
 * that drive the tip helpers under the new and confirmation fields. The done button hands the view
 * model and this fragment to DispatchClickListener.
 */
package tech.velvivan.jalrivia.user.ui.fragments

import user.account.navigation.ManagePasswordFragmentArgs
import user.account.navigation.ManagePasswordObserver
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import dialog.LoadingDialog
import flows.observeFlow
import fields.LoginFieldHelper
import fields.bindClearButton
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.jalrivia.teacher.R
import app.courseware.ui.DispatchClickListener
import app.user.viewmodel.PasswordViewModel
import coroutine.textOf

class ManagePasswordFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.user_fragment_manage_password

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * that ask for PasswordViewModel the same way get this instance.
     */
    val viewModel by sharedViewModel<PasswordViewModel>()

    val args by navArgs<ManagePasswordFragmentArgs>()

    /**
     * Created lazily on first access, because requireContext() throws until the fragment is
     * attached.
     */
    val validator by lazy { LoadingDialog(requireContext()) }

    /**
     * Built in bindViewModel() because requireView() throws before the view exists, and each
     * new view needs its own helpers.
     */
    private lateinit var newPasswordInput: LoginFieldHelper

    private lateinit var confirmPasswordInput: LoginFieldHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (args.isOldPasswordKnown) {
            requireView().findViewById<View>(R.id.et_old_password).visibility = View.VISIBLE
            viewModel.skipOldCheck = false
        } else {
            requireView().findViewById<View>(R.id.et_old_password).visibility = View.GONE
            // With the old password hidden, the account and captcha arguments are stored instead;
            // orEmpty turns a missing argument into an empty string, so these view model fields
            // are never set to null here.
            val account = args.account.orEmpty()
            val phoneVerifyCode = args.captcha.orEmpty()
            viewModel.pendingPassword = account
            viewModel.currentPassword = phoneVerifyCode
            viewModel.skipOldCheck = true
        }
        requireView().findViewById<EditText>(R.id.et_password2).bindClearButton(requireView().findViewById(R.id.image_clear))
        val passwordInput = requireView().findViewById<EditText>(R.id.et_password2)
        val eyesView = requireView().findViewById<View>(R.id.img_eyes)
        eyesView.setOnClickListener(DispatchClickListener(eyesView, passwordInput))
        // Observers and field helpers are set up before the watchers below are attached.
        bindViewModel()
        // All three watchers pass the text of all three fields, not just the edited one, so
        // editing any field revalidates the whole set.
        requireView().findViewById<TextView>(R.id.et_old_password).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.validatePasswords(
                    newPassword = requireView().findViewById<TextView>(R.id.et_new_password).textOf(),
                    password2 = requireView().findViewById<TextView>(R.id.et_password2).textOf(),
                    oldPassword = requireView().findViewById<TextView>(R.id.et_old_password).textOf()
                )
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        requireView().findViewById<TextView>(R.id.et_new_password).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.validatePasswords(
                    newPassword = requireView().findViewById<TextView>(R.id.et_new_password).textOf(),
                    password2 = requireView().findViewById<TextView>(R.id.et_password2).textOf(),
                    oldPassword = requireView().findViewById<TextView>(R.id.et_old_password).textOf()
                )
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        requireView().findViewById<TextView>(R.id.et_password2).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.validatePasswords(
                    newPassword = requireView().findViewById<TextView>(R.id.et_new_password).textOf(),
                    password2 = requireView().findViewById<TextView>(R.id.et_password2).textOf(),
                    oldPassword = requireView().findViewById<TextView>(R.id.et_old_password).textOf()
                )
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        requireView().findViewById<AppCompatButton>(R.id.btn_done)
            .setOnClickListener(DispatchClickListener(viewModel, this))
    }

    private fun bindViewModel() {
        // The two observers differ only in their code: 0 for loggingOut and 1 for passwordValid.
        // Through viewLifecycleOwner they are removed when the view is destroyed, so a recreated
        // view registers fresh ones without duplicates.
        viewModel.loggingOut.observe(viewLifecycleOwner, ManagePasswordObserver(this, 0))
        viewModel.passwordValid.observe(viewLifecycleOwner, ManagePasswordObserver(this, 1))
        newPasswordInput = LoginFieldHelper(
            requireView().findViewById(R.id.et_new_password), requireView().findViewById(R.id.tv_new_password_tip))
        confirmPasswordInput = LoginFieldHelper(
            requireView().findViewById(R.id.et_password2), requireView().findViewById(R.id.tv_password2_tip))
        // statusCodes updates the tip of the new password field and statusEvents the tip of the
        // confirmation field; both collections take viewLifecycleOwner.
        viewModel.statusCodes.observeFlow(viewLifecycleOwner) { newPasswordInput.update(it) }
        viewModel.statusEvents.observeFlow(viewLifecycleOwner) { confirmPasswordInput.update(it) }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
