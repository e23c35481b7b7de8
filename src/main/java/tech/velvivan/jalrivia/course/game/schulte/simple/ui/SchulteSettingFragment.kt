/*
 * Lets the user pick a Schulte grid level of 4, 5 or 6 and then start the game. Each radio button
 * pushes its level into the view model only when it becomes checked. The start image navigates to
 * the game screen through a listener that drops repeat taps within one second.
 */
package tech.velvivan.jalrivia.course.game.schulte.simple.ui

import android.os.Bundle
import android.view.View
import android.widget.RadioButton

import androidx.navigation.fragment.findNavController

import base.BaseFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

import tech.velvivan.jalrivia.teacher.R

import viewmodel.SchulteViewModel

class SchulteSettingFragment : BaseFragment() {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    private val viewModel: SchulteViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.course_fragment_schulte_setting

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<RadioButton>(R.id.btn_level_four).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.setLevel(4)
            }
        }

        this.view!!.findViewById<RadioButton>(R.id.btn_level_five).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.setLevel(5)
            }
        }

        this.view!!.findViewById<RadioButton>(R.id.btn_level_six).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // DEFAULT_VALUE is 0, so this level is 6.
                viewModel.setLevel(DEFAULT_VALUE + 6)
            }
        }

        this.view!!.findViewById<View>(R.id.img_start).setOnClickListener(DebouncedClickListener(1000, this))
    }
    /**
     * Accepts a click only when more than interval milliseconds have passed since the last
     * accepted one. lastClickTime starts at 0, so the first click always navigates, and with the
     * 1000 ms interval a second click 400 ms later is ignored.
     */
    class DebouncedClickListener(private val interval: Long, private val fragment: SchulteSettingFragment) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > interval) {
                lastClickTime = currentTime
                fragment.findNavController().navigate(R.id.course_action_schulte_setting_to_game, Bundle(), null)
            }
        }
    }
}
