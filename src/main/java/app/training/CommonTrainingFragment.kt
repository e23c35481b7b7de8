package app.training

/** The pre-class training list fragment, which starts the trainings tapped in its list. */
typealias CommonTrainingFragment = PreTrainingTabFragment
