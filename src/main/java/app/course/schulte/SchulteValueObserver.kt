/*
 * One observer type serves three game streams, chosen by kind: 0 for answer results, 1 for the
 * score, and any other value for elapsed time. A right answer plays the selected game's sound and
 * a wrong one vibrates for 100 ms. In both cases the board flashes a right or wrong color for 100
 * ms. The time branch shows elapsed time and, past the level's threshold, deducts from shared
 * progress on each update while progress is positive. It reads the fragment's view through !!, so
 * values must arrive only while that view exists.
 */
package app.course.schulte

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ui.formatMinutesSeconds
import android.graphics.drawable.GradientDrawable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.course.game.schulte.simple.ui.SchulteGameFragment
import tech.velvivan.jalrivia.teacher.R

class SchulteValueObserver(
    private val fragment: SchulteGameFragment,
    private val kind: Int
) : Observer<Any> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // For kind 0 the value must be a non-null Boolean, or the cast throws.
                val result = value as Boolean
                if (result) {
                    fragment._viewModel.playSound(fragment.sharedViewModel.selectedGameKey)
                } else {
                    val vibrator =
                        fragment.requireContext()
                            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // API 26 and above take a VibrationEffect. Older versions use the plain
                    // millisecond overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(
                            VibrationEffect.createOneShot(
                                100,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )
                    } else {
                        vibrator.vibrate(100)
                    }
                }

                // Flash answer correctness
                fragment.lifecycleScope.launch {
                    // This runs in the fragment's lifecycleScope, so the delay below suspends
                    // without blocking the main thread. The board background must be a
                    // GradientDrawable or the cast throws.
                    val board = fragment.view!!.findViewById<View>(R.id.card_game_board)
                    (board.background as GradientDrawable).apply {
                        setColor(
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                if (result) R.color.course_schulte_answer_right
                                else R.color.course_schulte_answer_wrong
                            )
                        )
                    }
                    // After 100 ms the board returns to the normal card color.
                    delay(100)
                    (board.background as GradientDrawable).apply {
                        setColor(
                            ContextCompat.getColor(
                                board.context,
                                R.color.course_translucent_card_color
                            )
                        )
                    }
                }
            }
            1 -> {
                // The cast is nullable, so a null score is shown as the text "null".
                val score = value as Int?
                // Update score
                fragment.view!!.findViewById<AppCompatTextView>(R.id.text_score).text =
                    score.toString()
            }
            else -> {
                // Update time
                val time = value as Int
                fragment.view!!.findViewById<AppCompatTextView>(R.id.text_time_used).text =
                    time.formatMinutesSeconds()
                val vm = fragment.sharedViewModel
                // Example: with scoreDeductedAfter 60, scoreDeducted 2 and progress 5, time 61
                // gives 3, time 62 gives 1, and time 63 gives -1. After that progress is no longer
                // above 0, so it stops.
                if (time > vm.level.scoreDeductedAfter && vm.progress.value!! > 0) {
                    vm.progress.value = vm.progress.value!! - vm.level.scoreDeducted
                }
            }
        }
    }
}
