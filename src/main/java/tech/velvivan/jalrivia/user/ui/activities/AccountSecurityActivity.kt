/*
 * Hosts the account-security screens in a navigation host inside a dialog-style activity, opening
 * the destination named in the intent, and decides what Back does. While the password view model
 * reports loading or the security state requires relogin, Back logs out and restarts at the login
 * route; otherwise it just finishes.
 */
package tech.velvivan.jalrivia.user.ui.activities

import android.content.Intent
import android.os.Bundle
import app.base.BaseDialogActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.ui.findNavControllerInActivity
import app.observer2.ChangeObserver
import com.alibaba.android.arouter.launcher.ARouter
import tech.velvivan.jalrivia.teacher.R
import app.user.viewmodel.AccountSecurityState
import app.user.viewmodel.PasswordViewModel

@Route(path = "/user/security")
class AccountSecurityActivity : BaseDialogActivity() {

    /**
     * Resolved through Koin on first access, then reused for the activity's lifetime.
     */
    val securityViewModel: PasswordViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<PasswordViewModel>()
    }
    private val securityState: AccountSecurityState by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<AccountSecurityState>()
    }

    /**
     * finishAfterTransition closes this screen, and NEW_TASK with CLEAR_TASK empties the task so
     * the login route becomes its only activity.
     */
    fun navigateToLogin(activity: AccountSecurityActivity) {
        activity.finishAfterTransition()
        ARouter.getInstance()
            .build("/user/login")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_security)

        intent?.also {
            // Falls back to the account-security fragment when the extra is missing.
            val startDestId = it.getIntExtra("START_DESTINATION_ID", R.id.user_accountsecurityfragment)
            findNavControllerInActivity(R.id.security_nav_host_fragment)
                .navigate(startDestId, null, null)
        }

        securityViewModel.changing.observe(this, ChangeObserver(this))
    }

    override fun handleBack() {
        when {
            // navigateToLogin runs only when logout invokes its callback.
            securityViewModel.loading || securityState.requiresRelogin -> securityViewModel.logout {
                this.navigateToLogin(this@AccountSecurityActivity)
            }
            else -> finish()
        }
    }
}
