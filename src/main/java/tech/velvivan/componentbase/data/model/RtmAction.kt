/*
 * Defines string identifiers for class control, starting and stopping a class, the training
 * lifecycle (push, silent push, cancel, pause, resume, finish), student data and coin rewards. All
 * of them share one prefix, so only the final segment tells them apart.
 */
package tech.velvivan.componentbase.data.model

object RtmAction {

    const val START_CLASS_CONTROL = "tech.velvivan.action.START_CLASS_CONTROL"

    const val STOP_CLASS_CONTROL = "tech.velvivan.action.STOP_CLASS_CONTROL"

    const val START_CLASS = "tech.velvivan.action.START_CLASS"

    const val STOP_CLASS = "tech.velvivan.action.STOP_CLASS"

    /**
     * This differs from PUSH_TRAINING only by its SILENCE segment.
     */
    const val PUSH_SILENCE_TRAINING = "tech.velvivan.action.PUSH_SILENCE_TRAINING"

    const val PUSH_TRAINING = "tech.velvivan.action.PUSH_TRAINING"

    const val CANCEL_TRAINING = "tech.velvivan.action.CANCEL_TRAINING"

    const val PAUSE_TRAINING = "tech.velvivan.action.PAUSE_TRAINING"

    const val RESUME_TRAINING = "tech.velvivan.action.RESUME_TRAINING"

    const val FINISH_TRAINING = "tech.velvivan.action.FINISH_TRAINING"

    const val STUDENT_DATA = "tech.velvivan.action.STUDENT_DATA"

    const val COIN_REWARD = "tech.velvivan.action.COIN_REWARD"

}
