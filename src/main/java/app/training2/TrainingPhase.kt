/*
 * Training stages in order, from TRAINING through FINISHING to FINISHED.
 */
package app.training2

/**
 * 练习相关阶段枚举
 */
enum class TrainingPhase {
    TRAINING,
    FINISHING,
    FINISHED
}
