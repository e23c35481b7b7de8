/*
 * Lets the user choose the Schulte grid level and click sound before starting. The start button is
 * debounced to one accepted click per second and navigates with the level held in the shared
 * TrainingViewModel. The four fixed radio buttons share SchulteLevelListener, told apart by index.
 * One extra radio button is built at runtime for each SchulteClickSound value and added to the
 * rg_sound group. navigateToGame stores the level first and then follows the same settings-to-game
 * action that the activity uses.
 */
package tech.velvivan.jalrivia.course.game.schulte.simple.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.courseware.ui.DispatchCheckedListener
import coroutine.dp
import course.schulte.config.SchulteClickSound
import course.schulte.config.SquareDifficulty
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import schultegame.SchulteLevelListener
import sound.SoundPlayer
import tech.velvivan.jalrivia.teacher.R
import training.TrainingViewModel

class SchulteGameSettingFragment : BaseFragment() {

    val audioPlayer: SoundPlayer = get()
    val sharedViewModel: TrainingViewModel by sharedViewModel()

    override fun getLayoutResId(): Int =
            R.layout.course_fragment_schulte_game_setting

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<View>(R.id.img_start).setOnClickListener(object : View.OnClickListener {
            // Kept per listener instance and starting at 0, so the first click always passes.
            private var lastClickTime = 0L

            // Ignores clicks that come within a second of the last accepted one.
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                // Example: clicks at t and t+800 ms leave the second one ignored, and a click at
                // t+1200 is accepted. A gap of exactly 1000 ms is ignored because the test is
                // strict.
                if (currentTime - lastClickTime > 1_000) {
                    lastClickTime = currentTime
                    // The start button passes the level chosen by the checked grid button.
                    navigateToGame(this@SchulteGameSettingFragment, sharedViewModel.level)
                }
            }
        })
        // Index mapping: four is 0, five is 1, six is 2, and no sound is 3.
        requireView().findViewById<RadioButton>(R.id.btn_level_four).setOnCheckedChangeListener(SchulteLevelListener(this@SchulteGameSettingFragment, 0))
        requireView().findViewById<RadioButton>(R.id.btn_level_five).setOnCheckedChangeListener(SchulteLevelListener(this@SchulteGameSettingFragment, 1))
        requireView().findViewById<RadioButton>(R.id.btn_level_six).setOnCheckedChangeListener(SchulteLevelListener(this@SchulteGameSettingFragment, 2))
        requireView().findViewById<RadioButton>(R.id.btn_no_sound).setOnCheckedChangeListener(SchulteLevelListener(this@SchulteGameSettingFragment, 3))

        // Incremented before use, so the labels count from 1 in enum declaration order.
        var index = 0

        SchulteClickSound.values().forEach {
            index += 1
            // The ContextThemeWrapper applies the base_Text_Subtitle style to each generated
            // button.
            val btnSoundMode = RadioButton(ContextThemeWrapper(requireContext(), R.style.base_Text_Subtitle)).apply {
                layoutParams = (ConstraintLayout.LayoutParams(BUTTON_WIDTH, BUTTON_HEIGHT)).apply {
                    marginStart = BUTTON_MARGIN_START
                }
                // Removing the button drawable hides the radio circle, leaving only the background
                // and the text.
                setButtonDrawable(null)
                background = requireContext().getDrawable(R.drawable.course_layout_schulte_setting_bg)
                gravity = Gravity.CENTER
                text = getString(R.string.course_schulte_sound_option, index)
                setTextColor(Color.WHITE)

                // Each button's listener carries its own SchulteClickSound value.
                setOnCheckedChangeListener(DispatchCheckedListener(this@SchulteGameSettingFragment, it))
            }

            // Inside the RadioGroup, checking one of these buttons unchecks the other radio
            // buttons in that group.
            requireView().findViewById<RadioGroup>(R.id.rg_sound).addView(btnSoundMode)
        }
    }

    override fun onDestroyView() {
        audioPlayer.soundPool.release()
        super.onDestroyView()
    }

    companion object {
        /**
         * Exposed as a static field for Java callers and computed once, when the companion object
         * is initialized.
         */
        @JvmField val BUTTON_WIDTH = 74f.dp.toInt()
        private val BUTTON_HEIGHT = 44f.dp.toInt()
        private val BUTTON_MARGIN_START = 40f.dp.toInt()

        /**
         * The level is written before navigating, so the game fragment reads it in onViewCreated.
         * A repeated navigate from the game destination would throw, which the start button's
         * one-second debounce guards against for quick double clicks.
         */
        fun navigateToGame(fragment: SchulteGameSettingFragment, level: SquareDifficulty) {
            fragment.sharedViewModel.level = level
            fragment.findNavController().navigate(
                R.id.course_action_schulte_setting_to_game,
                Bundle(),
                null
            )
        }
    }
}
