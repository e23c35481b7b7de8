/*
 * Request body that holds only a list of Long ids.
 */
package tech.velvivan.jalrivia.classmanagement.data.models

data class ResetOrRemoveStudentsRequest(
    val ids: List<Long>
)
