package app.preference.actions

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tech.velvivan.jalrivia.preference.ui.activities.SettingActivity

/** Coroutine body of the settings screen's logout. */
class LogoutCoroutine(private val activity: SettingActivity, completion: Continuation<*>?) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = logout(activity)
}
