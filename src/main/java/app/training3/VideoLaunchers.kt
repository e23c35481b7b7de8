package app.training3

import tech.velvivan.componentbase.data.model.VideoPlayType
import tech.velvivan.jalrivia.training.domain.model.InnerTrainingModel
import tech.velvivan.jalrivia.training.ui.activity.TrainingIntroActivity

/** Play-type choice "teacher": starts the training played on the teacher's screen. */
class TeacherVideoLauncher(private val activity: TrainingIntroActivity, private val model: InnerTrainingModel) : () -> Unit {
    override fun invoke() = activity.startTraining(model, VideoPlayType.Teacher)
}

/** Play-type choice "student": starts the training played on the students' devices. */
class StudentVideoLauncher(private val activity: TrainingIntroActivity, private val model: InnerTrainingModel) : () -> Unit {
    override fun invoke() = activity.startTraining(model, VideoPlayType.Student)
}
