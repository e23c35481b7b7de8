/*
 * Handles the two clicks on the account security screen. One opens password management with the
 * old password marked as known, and the other opens the screen for changing the mobile number. The
 * kind given at construction picks the branch, so one class serves both buttons.
 */
package user.account.navigation;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.fragments.AccountSecurityFragment;

public final class AccountSecurityClickListener implements View.OnClickListener {
    // Selects which of the click handlers below runs.
    public final int kind;
    public final AccountSecurityFragment fragment;

    public AccountSecurityClickListener(AccountSecurityFragment accountSecurityFragment, int kind) {
        this.kind = kind;
        this.fragment = accountSecurityFragment;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 takes the default branch, so only 0 reaches password management.
        switch (this.kind) {
            case 0:
                AccountSecurityFragment accountSecurityFragment = this.fragment;
                NavController navController = NavHostFragment.findNavController(accountSecurityFragment);
                StartManagePasswordDirections startManagePasswordDirections = new StartManagePasswordDirections();
                // Set before navigate, because getArguments copies this map into the bundle and
                // the destination reads the value back as true.
                startManagePasswordDirections.arguments.put("isOldPasswordKnown", Boolean.TRUE);
                navController.navigate(startManagePasswordDirections);
                return;
            default:
                AccountSecurityFragment accountSecurityFragment2 = this.fragment;
                // Navigates by destination id with no arguments and no navigation options.
                NavHostFragment.findNavController(accountSecurityFragment2).navigate(R.id.startModifyMobileFragment, null, null);
                return;
        }
    }
}
