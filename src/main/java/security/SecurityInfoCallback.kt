package security

import tech.velvivan.jalrivia.user.ui.activities.AccountSecurityActivity

/**
 * Runs once the logout that follows a finished account change is done: the user is sent to the
 * login screen, as when leaving the security screen with a re-login pending.
 */
class SecurityInfoCallback(private val activity: AccountSecurityActivity) : () -> Unit {
    override fun invoke() {
        activity.navigateToLogin(activity)
    }
}
