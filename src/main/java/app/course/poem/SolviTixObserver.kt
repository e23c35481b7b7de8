package app.course.poem

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.classtask.model.PoemModel
import app.courseware.ui.DispatchClickListener
import app.poem.PoemAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import flow.FlowObserver
import jalrivia.promote.util.formatGameTime
import selectsound.ClickListener
import tech.velvivan.jalrivia.course.domain.model.GameCategory
import tech.velvivan.jalrivia.course.game.schulte.poem.activity.SolviTixActivity
import tech.velvivan.jalrivia.course.ui.widget.PoemPinyinTextView
import tech.velvivan.jalrivia.teacher.R

/**
 * Each instance serves one observed value of the poem Schulte screen, chosen by kind: 0 is the
 * loading flag, 1 is the loaded poem, anything else is the remaining time in seconds.
 */
class SolviTixObserver(
    private val activity: SolviTixActivity,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // True shows the blocking loading dialog and false dismisses it.
                if (value as Boolean) activity.showLoadingDialog() else activity.dismissLoadingDialog()
            }
            1 -> {
                // A null poem (the courseware parsed to nothing) leaves the board as it is.
                val poem = value as PoemModel? ?: return
                Glide.with(activity)
                    .load(poem.backgroundUrl)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(activity.findViewById<AppCompatImageView>(R.id.iv_background_poem_schulte))
                activity.findViewById<AppCompatTextView>(R.id.tv_title_poem_schulte).text = poem.title
                activity.findViewById<AppCompatTextView>(R.id.tv_author_poem_schulte).text = poem.author
                activity.findViewById<PoemPinyinTextView>(R.id.view_content_poem_schulte).poemContentModelList =
                    poem.poemContentModelList
                // The table's column count follows the poem's grid size. Selecting a character
                // toggles the recitation, and completing the table ends the training.
                activity.findViewById<RecyclerView>(R.id.list_poem_schulte_table).apply {
                    layoutManager = GridLayoutManager(activity, poem.gridSize.spanCount, RecyclerView.VERTICAL, false)
                    adapter = PoemAdapter(activity, poem, PlaybackToggleHandler(activity), ActivityCallbackAction(activity))
                }
                activity.findViewById<AppCompatCheckBox>(R.id.cb_poem_favourite).apply {
                    isChecked = poem.favourite
                    setOnClickListener(ClickListener(activity, GameCategory.POEM_SCHULTE.category, poem))
                }
                activity.findViewById<AppCompatCheckBox>(R.id.cb_poem_voice)
                    .setOnClickListener(DispatchClickListener(activity, poem))
                FlowObserver.observe(activity.viewModel.addResult, activity, Lifecycle.State.RESUMED,
                    null, null, null, AddFavouriteResultHandler(activity), 28)
                FlowObserver.observe(activity.viewModel.deleteResult, activity, Lifecycle.State.RESUMED,
                    null, null, null, DeleteFavouriteResultHandler(activity), 28)
                // The countdown starts only once the board is set up.
                activity.startCountdown(false)
            }
            else -> {
                activity.findViewById<AppCompatTextView>(R.id.tv_timer_poem_schulte).text =
                    (value as Int).formatGameTime()
            }
        }
    }
}
