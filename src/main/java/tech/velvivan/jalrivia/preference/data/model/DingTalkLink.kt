package tech.velvivan.jalrivia.preference.data.model

/**
 * 钉钉链接消息模型
 *
 */
data class DingTalkLink(
        val title: String,
        val text: String,
        val messageUrl: String?,
        val picUrl: String?
)
