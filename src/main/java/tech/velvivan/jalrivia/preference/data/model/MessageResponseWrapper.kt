/*
 * Pairs MessageResponse items with a Long total that is stored separately from the list's size.
 */
package tech.velvivan.jalrivia.preference.data.model

data class MessageResponseWrapper(
    val list: List<MessageResponse>,
    val total: Long,
)
