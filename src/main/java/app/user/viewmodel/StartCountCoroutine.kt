/*
 * Resets countdown to 60 and lowers it by one each second until it reaches zero or becomes null,
 * then resets the send button to its default text.
 */
package app.user.viewmodel

import kotlinx.coroutines.delay

internal suspend fun startCountCoroutine(viewModel: VerifyMobileViewModel) {
    viewModel.countdown.value = 60
    do {
        val current = viewModel.countdown.value ?: break
        if (current <= 0) break
        viewModel.countdown.value = current - 1
        delay(1000)
    } while (true)
    viewModel.canSend = false
    viewModel.updateSendButton(viewModel.defaultText)
}
