/*
 * Base activity that wraps content passed to setContentView(Int) or setContentView(View) in a
 * shared coordinator layout, creates a loading dialog and scales density through AutoSize.
 * onCreate lets the layout draw behind the system bars, shows avatar event messages as toasts and,
 * when immersiveMode is true, answers login-expired events by logging out and opening the login
 * page in a cleared task. A floating view with id focus_ball is shown only while the page allows
 * it and a live class is running, and clicking it opens that live class. Subclasses can opt in to
 * hiding the keyboard on outside touches and to keeping the system bars hidden.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.avatar.AvatarEvents
import app.rx.subscribeWithLifecycle
import app.service.ServiceLocator
import com.alibaba.android.arouter.launcher.ARouter
import coroutine.DimenUtils
import app.ui.showToast
import dialog.LoadingDialog
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CustomAdapt
import tech.velvivan.base.ui.norvotor.BaseNorvoTor
import tech.velvivan.jalrivia.teacher.R
import java.util.concurrent.TimeUnit

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Ignores clicks within a second of the previous one and opens the running live class, if any.
     */
    class ThrottledClickListener(interval: Long) : View.OnClickListener {
        /**
         * Starts at 0, so the first click always passes. Example: clicks at t, t+800 and t+1200 ms
         * open the live class at t and t+1200; t+800 is ignored because 800 is not above 1000.
         */
        private var lastClickTime: Long = 0

        override fun onClick(view: View?) {
            val now = System.currentTimeMillis()
            if (now - lastClickTime > 1000) {
                lastClickTime = now
                // lastClickTime was already updated, so the one-second window applies even when no
                // live class is running and nothing opens.
                if (ServiceLocator.liveClassService.isInLiveClass()) {
                    ServiceLocator.liveClassService.liveClassPostcard()?.navigation()
                }
            }
        }
    }

    /**
     * Created in onCreate; calling the show or dismiss helpers before that throws
     * UninitializedPropertyAccessException because the property is lateinit.
     */
    protected lateinit var loadingDialog: LoadingDialog
    /**
     * Page-level switch for the floating ball; it is combined with the live class state in
     * updateNorvoTorVisibility.
     */
    private var norvoTorVisible = true

    // Whether an expired token logs the user out and opens the login page.
    protected open val immersiveMode: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            // OR-ing keeps the flags already set and adds layout-stable and layout-fullscreen, so
            // content is laid out under the status bar.
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        loadingDialog = LoadingDialog(this)
        // observeOn moves delivery to the main thread before the toast is shown.
        AvatarEvents.messages.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWithLifecycle(this, Lifecycle.State.STARTED) {
                // A null message still shows a toast, with empty text.
                showToast(it
                    ?: "")
            }

        if (immersiveMode) {
            // throttleFirst lets the first event through and drops the rest for five seconds,
            // timed on the computation scheduler. Example: events at 0 s, 2 s and 6 s act only at
            // 0 s and 6 s.
            AvatarEvents.loginExpiredEvents.throttleFirst(5L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.computation())
                .subscribeWithLifecycle(this) { lock ->
                    if (lock && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        // The event arrives on a computation thread; lifecycleScope runs the block
                        // on the main dispatcher, and logout completes before navigation starts.
                        lifecycleScope.launch {
                            ServiceLocator.userService.logout()
                            // NEW_TASK with CLEAR_TASK removes the existing back stack, so Back
                            // cannot return to pages from the logged-out session.
                            ARouter.getInstance()
                                .build("/user/login")
                                .withFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                )
                                .navigation()
                        }
                    }
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume because the live class may have started or ended while
        // this activity was in the background.
        updateNorvoTorVisibility()
    }


    override fun onContentChanged() {
        // Runs after the content view is set, so the listener is attached to the focus_ball found
        // in the newly installed hierarchy.
        findViewById<BaseNorvoTor>(R.id.focus_ball).setOnClickListener(ThrottledClickListener(1000))
    }

    private fun updateNorvoTorVisibility() {
        // Example: with norvoTorVisible true but no live class running, the ball is GONE; it is
        // VISIBLE only when both are true.
        findViewById<BaseNorvoTor>(R.id.focus_ball).visibility =
            if (norvoTorVisible && ServiceLocator.liveClassService.isInLiveClass()) View.VISIBLE else View.GONE
    }

    fun showLoadingDialog() {
        loadingDialog.show()
    }

    /**
     * Same effect as showLoadingDialog; dismissLoading likewise matches dismissLoadingDialog.
     */
    fun showLoading() = loadingDialog.show()

    fun dismissLoading() = loadingDialog.dismiss()

    fun dismissLoadingDialog() {
        loadingDialog.dismiss()
    }

    fun hideNorvoTor() {
        norvoTorVisible = false
        // Hides at once without checking the live class, and the false flag keeps later onResume
        // calls from showing it again.
        findViewById<BaseNorvoTor>(R.id.focus_ball).visibility = View.GONE
    }

    fun showNorvoTor() {
        norvoTorVisible = true
        // Does not force the ball visible; it appears only if a live class is running.
        updateNorvoTorVisibility()
    }

    // Hides the system bars now and again two seconds after their visibility changes.
    fun hideNavigationBar() {
        window?.let { DimenUtils.hideSystemBars(it) }
        // Replaces any earlier listener; each visibility change launches a coroutine that hides
        // the bars again after the delay.
        window.decorView.setOnSystemUiVisibilityChangeListener {
            lifecycleScope.launch { hideNavigationBarCoroutine() }
        }
    }

    // Full-screen game and video pages hide the system bars the same way.
    protected fun setupImmersiveMode() = hideNavigationBar()

    /**
     * Defaults to false, so the keyboard check in dispatchTouchEvent is skipped unless a subclass
     * overrides this.
     */
    protected open fun shouldHideKeyboardOnTouch(): Boolean = false

    // Hides the keyboard when a touch lands outside the focused EditText.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        // Only ACTION_DOWN is checked, so the test runs once per gesture and not on every move.
        if (shouldHideKeyboardOnTouch() && ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let { v ->
                val touchTargetIsEditText = if (v is EditText) {

                    // The EditText bounds are built from its top-left position in the window plus
                    // its current width and height.
                    val location = IntArray(2)
                    v.getLocationInWindow(location)
                    val left: Int = location[0]
                    val top: Int = location[1]
                    val x = ev.rawX
                    val y = ev.rawY
                    var right: Int = left + v.width
                    var bottom: Int = top + v.height
                    // Evaluates to true when the touch point lies outside the focused EditText, so
                    // despite its name the value means the touch missed it.
                    Rect(left, top, right, bottom).contains(x.toInt(), y.toInt()).not()
                } else false

                if (touchTargetIsEditText) {
                    val rootView = window.decorView
                    val imm = rootView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(rootView.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev)
    }

    /*
    Adapts the density with AutoSize: the activity's own size if it is a CustomAdapt, else 1280dp by width.
    */
    override fun getResources(): Resources {
        // Density is converted on each call, so resources read later use the adapted values.
        return when (this) {
            is CustomAdapt -> {
                super.getResources().apply {
                    // Design size and axis come from the activity's own CustomAdapt properties.
                    AutoSizeCompat.autoConvertDensity(this, sizeInDp.toFloat(), isBaseOnWidth)
                }
            }
            else -> {
                super.getResources().apply {
                    // Activities without CustomAdapt use a 1280dp design size measured across the
                    // width.
                    AutoSizeCompat.autoConvertDensity(
                        this,
                        1280f,
                        true
                    )
                }
            }
        }
    }

    /* Wraps the content in the base layout's container.
     */

    @SuppressLint("InflateParams")
    override fun setContentView(layoutResID: Int) {

        // Inflated with a null parent, so the base layout's own root layout params are not applied
        // until it becomes the content view.
        val baseLayout =
            (layoutInflater.inflate(R.layout.base_activity_layout, null) as CoordinatorLayout)
        val frameLayout = baseLayout.findViewById<FrameLayout>(R.id.layout_container)
        // attachToRoot is true, so the page layout is added straight into layout_container.
        layoutInflater.inflate(layoutResID, frameLayout, true)
        super.setContentView(baseLayout)
    }

    @SuppressLint("InflateParams")
    override fun setContentView(view: View) {

        val baseLayout =
            (layoutInflater.inflate(R.layout.base_activity_layout, null) as CoordinatorLayout)
        val frameLayout = baseLayout.findViewById<FrameLayout>(R.id.layout_container)
        // The view is added as is, keeping any layout params it already carries.
        frameLayout.addView(view)

        super.setContentView(baseLayout)
    }

}
