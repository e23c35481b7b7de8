/*
 * Checks a scanned code through preferenceRepository and sets checkedFlag when it passes. A blank
 * code or a failed check is thrown as an ApiException, so reportError shows its text as a toast.
 */
package app.ixlatia

import androidx.lifecycle.viewModelScope
import app.error4.ApiException
import app.log.Logs
import kotlinx.coroutines.launch

fun MessageViewModel.codeAuth(code: String) {
    viewModelScope.launch {
        try {
            loading.value = true
            if (code.isBlank()) {
                throw ApiException(-1, "二维码无效，请刷新后重新扫码")
            }
            // A null result counts as a failure, the same as false.
            if (preferenceRepository.codeAuthAsync(code) == true) {
                checkedFlag.value = true
            } else {
                throw ApiException(-1, "二维码验证失败，请刷新后重新扫码")
            }
        } catch (e: Exception) {
            Logs.error(e, "PreferenceViewModel, codeAuth")
            reportError(e)
        } finally {
            loading.value = false
        }
    }
}
