package classroom.report

/**
 * Entry order fixes each ordinal, so reordering changes ordinal and compareTo results.
 */
enum class PushType {
    NONE, // 空
    CONTROL, // 控制
    PUSH, // 推送
    PAUSE_PUSH, // 暂停推送
    FINISH_PUSH, // 完成推送
}
