package coroutine

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import api.error.ErrorMapper
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.globals.ApplicationHolder
import retrofit2.HttpException
import java.net.SocketTimeoutException
import kotlin.math.roundToInt

/**
 * Shared helpers of the app: dp to px conversion against the application's display metrics,
 * screen size, hiding the system bars and showing a request failure to the user.
 */
object DimenUtils {

    private val displayMetrics: DisplayMetrics
        get() = ApplicationHolder.application.resources.displayMetrics

    @JvmStatic
    fun density(): Float = displayMetrics.density

    @JvmStatic
    fun densityOf(context: Context): Float = context.resources.displayMetrics.density

    /**
     * Rounded to the nearest pixel, so 1.5px becomes 2.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * density() + 0.5f).toInt()

    /**
     * Uses the density of [context], which AutoSize may have adapted; the result is not rounded.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * densityOf(context)

    @JvmStatic
    fun dpToPxInt(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dpToPxInt(context: Context, dp: Float): Int = (dpToPx(context, dp) + 0.5f).toInt()

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float = dp * density()

    /**
     * Rounds half away from zero via roundToInt, so negative values keep their magnitude.
     */
    @JvmStatic
    fun dpToPxRounded(dp: Float): Int = (dp * density()).roundToInt()

    @JvmStatic
    fun dp(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dp(context: Context, dp: Float): Float = dpToPx(context, dp)

    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dp2pxF(dp: Float): Float = dpToPxFloat(dp)

    @JvmStatic
    fun dpInt(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun screenWidth(): Int = displayMetrics.widthPixels

    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getScreenHeight(): Int = displayMetrics.heightPixels

    /**
     * True on screens Android classes as large or extra large (tablets).
     */
    @JvmStatic
    fun isLargeScreen(): Boolean =
        (ApplicationHolder.application.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * Mirrored gesture animations are used only where the mirrored gestures are offered, that is on
     * large screens.
     */
    @JvmStatic
    fun isFlipEnabled(): Boolean = isLargeScreen()

    /**
     * Lays the content out behind the status and navigation bars and hides both; they come back
     * only briefly on a swipe from the edge.
     */
    @JvmStatic
    fun hideSystemBars(window: Window) {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    @JvmStatic
    fun immersiveMode(window: Window) = hideSystemBars(window)

    @JvmStatic
    fun setupWindow(window: Window) = hideSystemBars(window)

    /** Shows messages as toasts through the open activity, see [AvatarEvents.messages]. */
    @JvmStatic
    val toaster: Toaster = Toaster()

    class Toaster {
        fun showError(message: String) = AvatarEvents.messages.onNext(message)
    }

    /** An expired login: logs out and opens the login page. */
    @JvmStatic
    fun trigger() = AvatarEvents.trigger()

    /**
     * Shows a failed request to the user: the same messages the view models show for network and
     * API errors, an expired login (EmptyApiException) asks for a new login, and an HTTP error is
     * first mapped like the repositories do.
     */
    @JvmStatic
    fun handleApiException(e: Throwable) {
        when (e) {
            is HttpException -> handleApiException(ErrorMapper.toApiException(e))
            is NetworkException -> AvatarEvents.messages.onNext("网络连接断开，请检查网络")
            is SocketTimeoutException -> AvatarEvents.messages.onNext("网络连接超时，请检查网络后重试")
            is EmptyApiException -> AvatarEvents.trigger()
            is ApiException -> AvatarEvents.messages.onNext(e.description)
            else -> e.message?.let { AvatarEvents.messages.onNext(it) }
        }
    }

    @JvmStatic
    fun handleApiError(e: Throwable) = handleApiException(e)

    @JvmStatic
    fun handleError(e: Throwable) = handleApiException(e)

    @JvmStatic
    fun handleException(e: Throwable) = handleApiException(e)

    @JvmStatic
    fun handleHttpException(e: Throwable) = handleApiException(e)

    @JvmStatic
    fun showError(e: Throwable) = handleApiException(e)

    @JvmStatic
    fun reportError(e: Throwable) = handleApiException(e)
}

/** Whole pixels, e.g. for layout sizes and margins. */
val Float.dp: Int
    get() = DimenUtils.dpToPx(this)

/** Fractional pixels, e.g. for stroke widths and drawing coordinates. */
val Float.dpF: Float
    get() = DimenUtils.dpToPxFloat(this)

fun dp(value: Float): Float = DimenUtils.dpToPxFloat(value)

fun Float.dpToPx(): Int = DimenUtils.dpToPx(this)

@JvmName("handleApiExceptionOf")
fun Throwable.handleApiException() = DimenUtils.handleApiException(this)

fun handleApiException(e: Throwable) = DimenUtils.handleApiException(e)

@JvmName("handleHttpErrorOf")
fun Throwable.handleHttpError() = DimenUtils.handleApiException(this)

fun handleHttpError(e: Throwable) = DimenUtils.handleApiException(e)

fun Throwable.handleApiError() = DimenUtils.handleApiException(this)

fun Throwable.showError() = DimenUtils.handleApiException(this)

fun Throwable.report() = DimenUtils.handleApiException(this)
