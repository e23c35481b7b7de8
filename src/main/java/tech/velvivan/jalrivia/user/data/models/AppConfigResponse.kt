/*
 * Response model holding a single Boolean flag, organizationEnable.
 */
package tech.velvivan.jalrivia.user.data.models

data class AppConfigResponse(
    val organizationEnable: Boolean
)
