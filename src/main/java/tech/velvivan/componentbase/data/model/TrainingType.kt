/*
 * Maps each training category to an integer code and a string resource for its label.
 */
package tech.velvivan.componentbase.data.model

import tech.velvivan.jalrivia.teacher.R

/**
 * For every constant, type equals its ordinal, from 0 to 3.
 */
enum class TrainingType(val type: Int, val title: Int) {
    PROMOTE(0, R.string.componentbase_promote_training_type),
    EVALUATION(1, R.string.componentbase_evaluation_training_type),
    TRAINING(2, R.string.componentbase_training_training_type),
    TASK(3, R.string.componentbase_task_type)
}
