package app.training

/** Observer of the pre-training fragment: 0 binds the training list, 1 opens the started training. */
typealias PreTrainingObserver = TrainingListObserver
