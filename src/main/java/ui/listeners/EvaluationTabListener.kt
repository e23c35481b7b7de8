package ui.listeners

import tech.velvivan.jalrivia.user.ui.activities.LoginActivity

/** Agreement accepted from the login button: records the acceptance, then logs in. */
class EvaluationTabListener(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.loginViewModel.markAgreementShown()
        activity.login()
    }
}
