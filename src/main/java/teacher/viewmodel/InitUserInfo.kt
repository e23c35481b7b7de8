/*
 * Loads the current user and then the class list, reporting any failure through AvatarEvents or
 * DimenUtils instead of rethrowing it to the caller.
 */
package teacher.viewmodel

import app.avatar.AvatarEvents
import coroutine.DimenUtils
import kotlinx.coroutines.CoroutineScope
import errors.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import network.RetrofitException
import com.alibaba.android.arouter.launcher.ARouter
import services.ServiceLocator
import text.regex.HeadbandSnUtil
import java.net.SocketTimeoutException

suspend fun CoroutineScope.initUserInfo() {
        try {
            val userService = ServiceLocator.userService
            // loadUser runs first because the nickname check below reads userInfo after it.
            userService.loadUser()
            // 判断用户昵称是否为空，如果为空，跳转到个人资料页面，
            // 修改用户昵称
            if (userService.isLoggedIn() && HeadbandSnUtil.isNicknameEmpty(userService.userInfo.nickname)) {
                ARouter.getInstance().build("/user/profile").navigation()
                // After opening the profile route, the logged-in flag is cleared, but the class
                // list below still loads.
                userService.setLoggedIn(false)
            }
            // 刷新班级信息
            ServiceLocator.classService.loadClasses()

        } catch (e: Exception) {
            // Only the first matching branch runs, and exceptions that match none of these types
            // end here with no message.
            when (e) {
                is NetworkException -> AvatarEvents.messages.show("网络连接断开，请检查网络")
                is SocketTimeoutException -> AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
                is EmptyApiException -> AvatarEvents.trigger()
                is ApiException -> AvatarEvents.messages.show(e.description)
                is RetrofitException -> DimenUtils.handleApiException(e)
            }
        }
}
