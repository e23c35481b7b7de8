/*
 * Pairs a list of ConsumeMessageInfo entries with a separate total count.
 */
package tech.velvivan.jalrivia.preference.data.model

data class ConsumeMessageListResponse(
        val list: List<ConsumeMessageInfo>,
        val total: Int
)
