package course.video

import androidx.lifecycle.ViewModel
import ug.CourseRepository

class VideoViewModel(val repository: CourseRepository) : ViewModel() {

    fun isPlayImmediately(): Boolean {
        return repository.courseParams.playImmediately
    }

    /**
     * Returns isGroup(), so any group course counts as completed.
     */
    fun isCompleted(): Boolean {
        return repository.isGroup()
    }

    /** A group course is run as a live class. */
    fun isLiveClass(): Boolean = repository.isGroup()

    fun isFinished(): Boolean = isCompleted()
}
