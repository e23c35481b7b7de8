package app.user.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that sends the verification code to the account's mobile. */
class SendCodeCoroutine(
    private val viewModel: AccountSecurityState,
    private val account: String,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = sendCodeCoroutine(viewModel, account)
}

/** Coroutine body that checks the code; onSuccess after a mobile change, onVerified otherwise. */
class VerifyCodeCoroutine(
    private val viewModel: AccountSecurityState,
    private val account: String,
    private val code: String,
    private val onSuccess: () -> Unit,
    private val onVerified: (String, String) -> Unit,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = verifyCodeCoroutine(viewModel, account, code, onSuccess, onVerified)
}
