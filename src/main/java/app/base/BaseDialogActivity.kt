/*
 * Base for pages shown as dialogs: it places the page content inside a dialog layout that also
 * holds an avatar image and a close button, then runs setupViews. setupViews hides the floating
 * ball, wires the close button to ClickDispatcher and, unless animateOnLifecycle is false, shifts
 * content_root by avatarOffset when observeLayoutVisibility reports the layout as shown and resets
 * it when hidden. Both setContentView overloads assign imageAvatar, so it is ready once content is
 * set.
 */
package app.base

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.capture.ClickDispatcher
import coroutine.DimenUtils
import tech.velvivan.base.common.extensions.observeLayoutVisibility
import tech.velvivan.jalrivia.teacher.R

open class BaseDialogActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var imageAvatar: ImageView

    open val animateOnLifecycle = true

    /**
     * Lazy, so it is computed on first read, when the activity already has a context for the
     * conversion.
     */
    open val avatarOffset: Float by lazy { -DimenUtils.dp(this, 150f) }

    @SuppressLint("InflateParams")
    override fun setContentView(layoutResID: Int) {

        val baseLayout =
            (layoutInflater.inflate(R.layout.base_dialog_activity_layout, null, false) as CoordinatorLayout).apply {
                val dialogContainer = findViewById<FrameLayout>(R.id.layout_dialog_content)
                imageAvatar = findViewById(R.id.img_avatar)
                layoutInflater.inflate(layoutResID, dialogContainer, true)
            }
        super.setContentView(baseLayout)
        // Runs after super.setContentView so that findViewById can find the close button and
        // content_root in the installed layout.
        setupViews()
    }

    @SuppressLint("InflateParams")
    override fun setContentView(view: View) {

        val baseLayout =
            (layoutInflater.inflate(R.layout.base_dialog_activity_layout, null, false) as CoordinatorLayout).apply {
                imageAvatar = findViewById(R.id.img_avatar)
                findViewById<FrameLayout>(R.id.layout_dialog_content).addView(view)
            }

        super.setContentView(baseLayout)
        setupViews()
    }

    private fun setupViews() {

        // Dialog pages always hide the floating ball, and the stored flag keeps it hidden on later
        // resumes.
        hideNorvoTor()
        findViewById<AppCompatImageView>(R.id.image_close).setOnClickListener(ClickDispatcher(this))

        // Subclasses can override this to false and leave content_root at its layout position.
        if (animateOnLifecycle) {
            observeLayoutVisibility(
                lifecycle,
                this,
                onShow = {
                    findViewById<ConstraintLayout>(R.id.content_root).translationY = avatarOffset
                },
                onHide = {
                    findViewById<ConstraintLayout>(R.id.content_root).translationY = 0f
                }
            )
        }
    }

    open fun handleBack() {
        onBackPressed()
    }
}
