/*
 * Handles the two buttons of the mobile verification screen against a shared AccountSecurityState.
 * One requests a verification code for the typed account, and the other submits the account and
 * code for checking. Both read the EditTexts from the fragment's view and launch coroutines in the
 * view model's scope, which ties the work to the view model rather than to the view. State flags
 * and LiveData are set on the click thread before each launch, so the UI reacts at once.
 */
package user.account.navigation;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.user.viewmodel.AccountSecurityState;
import app.user.viewmodel.SendCodeCoroutine;
import app.user.viewmodel.VerifyCodeCoroutine;

import coroutine.Errors;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.fragments.VerifyMobileFragment;

public final class VerifyMobileClickListener implements View.OnClickListener {
    // Selects which of the click handlers below runs.
    public final int kind;
    /**
     * Shared with the rest of the screen; this listener writes its sendingCode flag and its
     * sendCodeEnabled and loading LiveData.
     */
    public final AccountSecurityState viewModel;
    public final VerifyMobileFragment fragment;

    public VerifyMobileClickListener(AccountSecurityState accountSecurityState, VerifyMobileFragment verifyMobileFragment, int kind) {
        this.kind = kind;
        this.viewModel = accountSecurityState;
        this.fragment = verifyMobileFragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        View codeView = null;
        switch (kind) {
            case 0:
                AccountSecurityState accountSecurityState = this.viewModel;
                VerifyMobileFragment verifyMobileFragment = this.fragment;
                View view3 = verifyMobileFragment.getView();
                View accountView = null;
                if (view3 != null) {
                    accountView = view3.findViewById(R.id.edit_account);
                }
                // Reads the account text at click time and hands that String to the coroutine.
                String account = Errors.textOf((TextView) accountView);
                // While sendingCode is still true a repeat click skips the launch but still moves
                // focus to the code field.
                if (!accountSecurityState.sendingCode) {
                    accountSecurityState.sendingCode = true;
                    // Disabling the send button before the launch gives immediate feedback before
                    // the coroutine runs.
                    accountSecurityState.sendCodeEnabled.setValue(Boolean.FALSE);
                    // viewModelScope cancels this coroutine when the view model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(accountSecurityState), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendCodeCoroutine(accountSecurityState, account, null));
                }
                View view4 = verifyMobileFragment.getView();
                if (view4 != null) {
                    codeView = view4.findViewById(R.id.edit_code);
                }
                ((AppCompatEditText) codeView).requestFocus();
                return;
            default:
                AccountSecurityState accountSecurityState2 = this.viewModel;
                VerifyMobileFragment verifyMobileFragment2 = this.fragment;
                View view5 = verifyMobileFragment2.getView();
                View accountView2 = null;
                if (view5 != null) {
                    accountView2 = view5.findViewById(R.id.edit_account);
                }
                String account2 = Errors.textOf((TextView) accountView2);
                View view6 = verifyMobileFragment2.getView();
                if (view6 != null) {
                    codeView = view6.findViewById(R.id.edit_code);
                }
                String code = Errors.textOf((TextView) codeView);
                // Both callbacks hold the fragment; they are passed to the coroutine with the
                // second one first.
                VerifyMobileCallbackOne verifyMobileCallbackOne = new VerifyMobileCallbackOne(verifyMobileFragment2);
                VerifyMobileCallbackTwo verifyMobileCallbackTwo = new VerifyMobileCallbackTwo(verifyMobileFragment2);
                // loading is raised before the launch, so observers see it before verification
                // starts.
                accountSecurityState2.loading.setValue(Boolean.TRUE);
                BuildersKt.launch(ViewModelKt.getViewModelScope(accountSecurityState2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VerifyCodeCoroutine(accountSecurityState2, account2, code, verifyMobileCallbackTwo, verifyMobileCallbackOne, null));
                return;
        }
    }
}
