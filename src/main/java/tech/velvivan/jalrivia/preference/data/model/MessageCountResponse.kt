/*
 * Wraps a single integer count in a data class.
 */
package tech.velvivan.jalrivia.preference.data.model

data class MessageCountResponse(
    val count: Int
)
