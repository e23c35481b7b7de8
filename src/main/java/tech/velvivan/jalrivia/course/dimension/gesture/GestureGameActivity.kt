/*
 * Hosts the gesture attention game. It registers itself with GestureViewModel and loads the
 * primary fragment at difficulty ONE or the medium fragment at any other level. It then either
 * starts training at once or first shows a guide dialog. The guide is a GuideDialogFragment that
 * receives one drawable and a layout built here, with two looping Lottie clips, one centered in
 * each half of the screen. A boolean preference read through the base class's view model decides
 * which path runs: when it is true, training starts directly.
 */
package tech.velvivan.jalrivia.course.dimension.gesture

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.activity.BaseViewModelActivity
import app.guide.GuideDialogFragment
import tech.velvivan.jalrivia.course.dimension.gesture.GestureGameActivity as GuideLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.alibaba.android.arouter.facade.annotation.Route
import seltevik.DifficultyLevel
import gesture.GestureMediumFragment
import gesture.GuideDismissHandler
import gesture.GesturePrimaryFragment
import gesture.GestureViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R

/**
 * 手势专注力活动
 */
@Route(path = "/course/gesture_game")
class GestureGameActivity : BaseViewModelActivity() {

    companion object {
        const val START_INDEX = 0
    }

    private val gestureViewModel: GestureViewModel by viewModel()

    override fun getLayoutId() = R.layout.course_activity_gesture_game

    override fun initViews() {
        // commit() below does not run at once, so this assignment is in place before the chosen
        // fragment is created.
        gestureViewModel.playbackState = this
        when (viewModel.level) {
            // Using replace with the class name as tag swaps out any fragment already in the
            // container and lets the new one be found by that tag.
            DifficultyLevel.ONE -> supportFragmentManager.beginTransaction().apply {
                replace(
                    R.id.fragment_container_gesture,
                    GesturePrimaryFragment(),
                    GesturePrimaryFragment::class.java.name
                )
                commit()
            }

            else -> supportFragmentManager.beginTransaction().apply {
                replace(
                    R.id.fragment_container_gesture,
                    GestureMediumFragment(),
                    GestureMediumFragment::class.java.name
                )
                commit()
            }
        }

        if (viewModel
            .repository.preferences
            .getBoolean("key_gesture_show_guide")
        ) {
            startTraining()
        } else {
            val resources = intArrayOf(R.drawable.course_img_gesture_guide)
            // The two clips attach to the guideline by id, so it needs one; hashing a fixed string
            // gives the same id on every run.
            val guidelineId = ("guideline_" + GuideLayout::class.java.simpleName).hashCode()
            val animations = ConstraintLayout(this).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            }
            // A vertical guideline at guidePercent 0.5 splits the width in two; on a 1080 px wide
            // container it sits at 540 px.
            val guideline = Guideline(this).apply {
                id = guidelineId
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    orientation = ConstraintLayout.LayoutParams.VERTICAL
                    guidePercent = 0.5f
                }
            }
            animations.addView(guideline)
            val leftAnimation = LottieAnimationView(this).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // With start on the parent and end on the guideline, this clip is centered in
                    // the left half, and top and bottom on the parent center it vertically.
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = guideline.id
                }
                setAnimation(R.raw.course_left_shift)
                // Both clips loop without end at 0.75 speed, so they keep playing for as long as
                // the dialog shows them.
                setRepeatCount(LottieDrawable.INFINITE)
                setSpeed(0.75f)
                playAnimation()
            }
            animations.addView(leftAnimation)
            val rightAnimation = LottieAnimationView(this).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    // These constraints match the left clip's: between the guideline and the
                    // parent's end, this clip is centered in the right half.
                    startToStart = guideline.id
                }
                setAnimation(R.raw.course_left_rotation)
                setRepeatCount(LottieDrawable.INFINITE)
                setSpeed(0.75f)
                playAnimation()
            }
            animations.addView(rightAnimation)
            GuideDialogFragment(
                resources, animations
            ).apply {
                // Registered before the dialog is shown, so dismissal always leads into training;
                // the guide is marked as shown first.
                setOnDismiss(GuideDismissHandler(this@GestureGameActivity))
            }.show(
                supportFragmentManager,
                GuideDialogFragment::class.java.simpleName
            )
        }
    }
}
