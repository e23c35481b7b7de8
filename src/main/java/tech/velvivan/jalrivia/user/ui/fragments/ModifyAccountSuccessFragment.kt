/*
 * Shows the result screen after an account change. The result area gets a ResultAnimateDrawable
 * set to its success state, and clicks on the single button go to a ClickDispatcher given this
 * fragment. Both view models come from Koin's activity-scoped sharedViewModel, so they are the
 * instances other fragments of the same activity use. ClickDispatcher reaches them through the two
 * public getters.
 */
package tech.velvivan.jalrivia.user.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import app.base.BaseFragment
import groupRank.ClickDispatcher
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.base.ui.widget.ResultAnimateDrawable
import tech.velvivan.jalrivia.teacher.R
import app.user.viewmodel.AccountSecurityState
import app.user.viewmodel.PasswordViewModel

class ModifyAccountSuccessFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.user_fragment_modify_account_success

    private val userViewModel by sharedViewModel<PasswordViewModel>()

    private val resultViewModel by sharedViewModel<AccountSecurityState>()

    // The names ClickDispatcher reads the two shared view models by.
    val accountViewModel: AccountSecurityState get() = resultViewModel
    val passwordViewModel: PasswordViewModel get() = userViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<FrameLayout>(R.id.layout_result_state)
            .background = ResultAnimateDrawable().apply {
            setSuccess(true)
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_change_success)
            .setOnClickListener(ClickDispatcher(this))
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
