package courseware

import kotlinx.coroutines.CoroutineScope

/** Coroutine body that downloads the course's PDF courseware through the view model. */
class DownloadCoursewareContinuation(private val viewModel: CoursewareViewModel) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.downloadCourseware()
}
