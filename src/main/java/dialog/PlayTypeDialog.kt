package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Asks where a video or meditation course plays: on the teacher's screen or on the students'
 * devices. Each choice closes the dialog and runs its callback.
 */
class PlayTypeDialog(
    context: Context,
    onTeacherPlay: () -> Unit,
    onStudentPlay: () -> Unit
) : AlertDialog(context) {

    init {
        setTitle(TITLE)
        setButton(BUTTON_POSITIVE, TEACHER_PLAY) { _, _ -> onTeacherPlay() }
        setButton(BUTTON_NEGATIVE, STUDENT_PLAY) { _, _ -> onStudentPlay() }
    }

    private companion object {
        const val TITLE = "请选择播放方式"
        const val TEACHER_PLAY = "教师端播放"
        const val STUDENT_PLAY = "学生端播放"
    }
}
