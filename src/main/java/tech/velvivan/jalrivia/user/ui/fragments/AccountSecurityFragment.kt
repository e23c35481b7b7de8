/*
 * Shows the signed-in user's account security screen. It reads once from
 * ServiceLocator.userService whether a phone is bound and what the username is. That one flag both
 * picks the label format and decides whether the change-mobile button is shown. Each of the two
 * buttons gets an AccountSecurityClickListener built with this fragment and its own code: 0 for
 * password and 1 for mobile.
 */
package tech.velvivan.jalrivia.user.ui.fragments

import user.account.navigation.AccountSecurityClickListener
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseFragment
import services.ServiceLocator
import session.isPhoneBound
import tech.velvivan.jalrivia.teacher.R

class AccountSecurityFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.user_fragment_security

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isPhoneBound = ServiceLocator.userService.isPhoneBound()
        val username = ServiceLocator.userService.currentUser().username
        requireView().findViewById<AppCompatTextView>(R.id.text_username).text = if (isPhoneBound) {
            getString(R.string.user_security_phone, username)
        } else {
            getString(R.string.user_security_username, username)
        }
        // GONE rather than INVISIBLE, so an account with no bound phone leaves no empty gap where
        // the button was.
        view.findViewById<View>(R.id.btn_change_mobile).visibility = if (isPhoneBound) View.VISIBLE else View.GONE
        view.findViewById<AppCompatButton>(R.id.btn_change_password)
            .setOnClickListener(AccountSecurityClickListener(this, 0))
        view.findViewById<AppCompatButton>(R.id.btn_change_mobile)
            .setOnClickListener(AccountSecurityClickListener(this, 1))
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
