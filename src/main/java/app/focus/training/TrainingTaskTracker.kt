package app.focus.training

/** Tracks a training's state and publishes its events. */
typealias TrainingTaskTracker = DefaultTrainingTask
