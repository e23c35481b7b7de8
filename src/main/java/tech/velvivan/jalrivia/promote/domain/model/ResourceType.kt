package tech.velvivan.jalrivia.promote.domain.model

/**
 * 类型 1：doc 文档
 * 类型 2：audio 音频
 * 类型 3：video 视频
 * 类型 4：file 文件
 * 类型 5：intro_video 介绍视频
 * 类型 6：guide 引导手册
 * 类型 7：pdf 文档
 * 类型 80：专注力测评
 */
enum class ResourceType(val type: Int) {
    /**
     * Codes must stay unique, because course lookups match them against Resource.type.
     */
    DOC(1),
    AUDIO(2),
    VIDEO(3),
    FILE(4),
    INTRO_VIDEO(5),
    GUIDE(6),
    PDF(7),
    FENTERA(80)
}
