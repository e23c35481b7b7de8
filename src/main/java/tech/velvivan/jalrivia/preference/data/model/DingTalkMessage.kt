/*
 * Holds a message type string alongside one DingTalkLink payload.
 */
package tech.velvivan.jalrivia.preference.data.model

data class DingTalkMessage(
    val msgtype: String,
    val link: DingTalkLink,
)
