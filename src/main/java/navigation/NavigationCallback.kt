package navigation

import tech.velvivan.jalrivia.user.ui.fragments.ManagePasswordFragment

/**
 * Runs once the password was changed: marks the change on the view model the fragment shares with
 * AccountSecurityActivity, whose observer then logs the user out and opens the login screen.
 */
class NavigationCallback(private val fragment: ManagePasswordFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.changing.value = true
    }
}
