package classroom.report

/** Progress of the class's current training (finished and online student counts). */
typealias ClassTrainStats = ControlItem
