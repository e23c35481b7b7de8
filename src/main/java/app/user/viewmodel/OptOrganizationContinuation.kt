/*
 * Stores repository.optOrganizationEnable() in organizationEnabled; any exception is only logged
 * and leaves the previous value.
 */
package app.user.viewmodel

import app.log.Logs

class OptOrganizationContinuation(private val viewModel: LoginViewModel) {

    suspend operator fun invoke() {
        with(viewModel) {
            try {
                organizationEnabled.value = repository.optOrganizationEnable()
            } catch (e: Exception) {
                Logs.error("optOrganizationEnable", e)
            }
        }
    }
}
