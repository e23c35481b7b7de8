/*
 * Immutable value for one message record; categoryId is its only nullable field.
 */
package tech.velvivan.jalrivia.preference.data.model

data class MessageResponse(
    val id: Long,
    val subject: String,
    val contentId: Long,
    val contentType: Int,
    val categoryId: Int?,
    val readRequired: Boolean,
    val sendTime: Long,
    val isShown: Boolean,
    val isRead: Boolean,
)
