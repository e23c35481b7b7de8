package app.preference.actions

import app.focus.training.Navigator
import service.ServiceLocator
import tech.velvivan.jalrivia.preference.ui.activities.SettingActivity

suspend fun logout(activity: SettingActivity) {
    try {
        ServiceLocator.userService.logout()
    } catch (e: Exception) {
        // A failed logout request still sends the user back to the login screen
    } finally {
        // Runs on success or failure, so login always opens and this task's activities finish.
        Navigator.navigateTo("/user/login")
        activity.finishAffinity()
    }
}
