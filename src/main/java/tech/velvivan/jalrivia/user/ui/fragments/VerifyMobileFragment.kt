/*
 * Wires up the mobile verification form around the activity-shared AccountSecurityState.
 * isChangeMobile is copied from the navigation arguments before any click listener can fire. The
 * click listeners and observers come from VerifyMobileClickListener and VerifyMobileObserver, told
 * apart by an index. A text watcher on both fields recomputes nextEnabled. loading shows or hides
 * a lazily built dialog, and the account and code error streams share one tip label.
 */
package tech.velvivan.jalrivia.user.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.base.BaseFragment
import app.rx.subscribeWithLifecycle
import app.user.viewmodel.AccountSecurityState
import dialog.LoadingDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.jalrivia.teacher.R
import user.account.navigation.VerifyMobileClickListener
import user.account.navigation.VerifyMobileFragmentArgs
import user.account.navigation.VerifyMobileObserver

/**
 * Verifies the account's mobile number with a code, before the password or the number itself is
 * changed (the isChangeMobile argument tells which).
 */
class VerifyMobileFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.user_fragment_verify_mobile

    /**
     * Activity-scoped, so state set here, such as isChangeMobile, is shared with other fragments
     * of the same activity.
     */
    private val viewModel by sharedViewModel<AccountSecurityState>()

    /** Next is enabled once both the account and the code are filled in. */
    private val nextEnabled = MutableLiveData(false)

    /**
     * Lazy, so the dialog is built on first use, when the fragment is attached and requireContext
     * can succeed.
     */
    private val verifyingDialog by lazy { LoadingDialog(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        viewModel.isChangeMobile = VerifyMobileFragmentArgs.fromBundle(requireArguments()).isChangeMobile

        // Index 0 is the send-code button and index 1 is next.
        view.findViewById<View>(R.id.btn_code).setOnClickListener(VerifyMobileClickListener(viewModel, this, 0))
        view.findViewById<View>(R.id.btn_next).setOnClickListener(VerifyMobileClickListener(viewModel, this, 1))

        // The same watcher is added to both fields. It rereads both views instead of using s, so a
        // change in either field gives the combined result. For example, an account of "138" and a
        // code of "  " gives false, because the code is blank.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                nextEnabled.value = !view.findViewById<TextView>(R.id.edit_account).text.isNullOrBlank() &&
                    !view.findViewById<TextView>(R.id.edit_code).text.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        view.findViewById<TextView>(R.id.edit_account).addTextChangedListener(watcher)
        view.findViewById<TextView>(R.id.edit_code).addTextChangedListener(watcher)

        // Indexes 0, 1 and 2 follow sendCodeEnabled, nextEnabled and countdown.
        viewModel.sendCodeEnabled.observe(viewLifecycleOwner, VerifyMobileObserver(this, 0))
        nextEnabled.observe(viewLifecycleOwner, VerifyMobileObserver(this, 1))
        viewModel.countdown.observe(viewLifecycleOwner, VerifyMobileObserver(this, 2))
        // A null value counts as not loading and dismisses the dialog.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading == true) verifyingDialog.show() else verifyingDialog.dismiss()
        }
        // The code's field errors (no account with this number, a wrong code) show under the fields.
        val tip = view.findViewById<TextView>(R.id.text_verify_tip)
        // merge interleaves both streams, so the label shows whichever error arrived last.
        io.reactivex.Observable.merge(viewModel.accountError, viewModel.codeError)
            .subscribeWithLifecycle(viewLifecycleOwner) { tip.setText(it); tip.visibility = View.VISIBLE }
    }
}
