package tech.velvivan.jalrivia.preference.data.model

/**
 *
 * @description: 预授权请求模型
 *
 */
data class CodeAuthRequest(
    val certificate: String
)
