/*
 * Request model with a requestId string and a type string.
 */
package tech.velvivan.jalrivia.user.data.models

data class IssueRewardRequest(
    val requestId: String,
    val type: String
)
