package app.liveclass.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.CoroutineScope
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.jalrivia.liveclass.data.models.AddFocusClassResponse

/** Creates the live class for the plan and passes the server's response on to the scope. */
class CreateLiveClassCoroutine(private val viewModel: LiveClassStarterViewModel, private val planId: Long) {
    suspend fun run(scope: LiveDataScope<AddFocusClassResponse>) {
        scope.emitSource(viewModel.createLiveClass(planId))
    }
}

/** Loads the teaching plans for the picked grade level. */
class FetchTeachingPlansCoroutine(private val viewModel: LiveClassStarterViewModel, private val gradeLevel: Int) {
    suspend fun run() {
        viewModel.fetchTeachingPlans(gradeLevel)
    }
}

/** Coroutine body that sends the student's new group to the server. */
class UpdateGroupCoroutine(private val viewModel: LiveClassViewModel, private val student: LiveStudentData) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateGroup(student)
}
