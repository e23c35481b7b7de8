package user.account.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/**
 * After the forget-password code is verified: goes on to setting the new password, with the
 * account and the code as arguments (the old password is not known).
 */
class VerifyMobileCallbackOne(private val fragment: Fragment) : (String, String) -> Unit {
    override fun invoke(account: String, captcha: String) {
        val directions = StartManagePasswordFromVerifyMobileDirections()
        directions.arguments["account"] = account
        directions.arguments["captcha"] = captcha
        directions.arguments["isOldPasswordKnown"] = false
        NavHostFragment.findNavController(fragment).navigate(directions)
    }
}

/** After the mobile number is changed: leaves the verify screen. */
class VerifyMobileCallbackTwo(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
