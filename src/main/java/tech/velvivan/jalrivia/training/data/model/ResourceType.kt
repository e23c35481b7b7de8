/*
 * Names each resource kind with a fixed integer code; codes 1 through 9 are consecutive, and then
 * come 20 and 80.
 */
package tech.velvivan.jalrivia.training.data.model

enum class ResourceType(val type: Int) {
    DOC(1),
    AUDIO(2),            // 音频
    VIDEO(3),            // 视频
    FILE(4),
    CAPTION(5),          // 字幕
    GUIDE_VIDEO(6),      // 引导视频
    PDF(7),
    PPTX(8),
    PPT(9),
    GUIDE_AUDIO(20),     // 引导音频
    FENTERA(80),
}
