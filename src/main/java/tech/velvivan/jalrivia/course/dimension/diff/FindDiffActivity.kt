/*
 * Hosts a find-the-difference game shown as a three-column grid filled by FindDiffGridAdapter.
 * Scoring happens through the adapter's resultListener, which is set only between
 * onTrainingStarted and onTrainingEnded. On the first visit, a two-page guide is shown before the
 * game starts, and its dismissal runs ResetGameAction.
 */
package tech.velvivan.jalrivia.course.dimension.diff

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import app.activity.BaseViewModelActivity
import app.guide.GuideDialogFragment
import app.observer.LiveDataDispatcher
import lorraVan.FindDiffGridAdapter
import lorraVan.ResetGameAction
import tech.velvivan.jalrivia.teacher.R

/**
 * 寻找不同
 */
@Route(path = "/course/find_diff")
class FindDiffActivity : BaseViewModelActivity() {

    lateinit var tvScore: TextView
    private lateinit var gameContainer: RecyclerView
    private lateinit var findDiffAdapter: FindDiffGridAdapter

    override fun initViews() {
        tvScore = findViewById(R.id.tv_score_find_diff)
        gameContainer = findViewById(R.id.container_game_find_diff)
        gameContainer.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        findDiffAdapter = FindDiffGridAdapter(this)
        gameContainer.adapter = findDiffAdapter

        viewModel.score.observe(this, LiveDataDispatcher(this))


        val showGuide = viewModel.repository.preferences.getBoolean("key_diff_guide_show")
        if (showGuide) {
            startTraining()
        } else {

            GuideDialogFragment(
                intArrayOf(
                    R.drawable.course_img_diff_guide_1,
                    R.drawable.course_img_diff_guide_2
                ),
                null
            ).apply {
                onDismiss = ResetGameAction(this@FindDiffActivity)
            }.show(
                supportFragmentManager,
                GuideDialogFragment::class.java.simpleName
            )
            // The flag is stored as soon as the dialog is requested, not when it is dismissed, so
            // leaving mid-guide still skips the guide on the next visit.
            viewModel.repository.preferences.putBoolean("key_diff_guide_show", true)
        }


    }

    override fun onTrainingEnded() {
        // Clearing the callback makes taps on the grid after the end change nothing.
        findDiffAdapter.resultListener = null
        super.onTrainingEnded()

    }

    override fun onTrainingStarted() {
        super.onTrainingStarted()
        findDiffAdapter.resultListener = { index, isRight ->
            when {
                isRight -> {
                    soundPlayer.playCorrect()
                    // A right pick at index 0 earns 1 point, and a right pick at any other index
                    // earns 2. A wrong pick calls decrementScore.
                    when (index == 0) {
                        true -> viewModel.incrementScore()
                        false -> viewModel.addScore(2)
                    }
                }
                else -> {
                    viewModel.decrementScore()
                    soundPlayer.playWrong()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.course_activity_find_diff
}
