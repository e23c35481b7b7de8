/*
 * A fixed-size dialog listing the race groups, with a start button. Its view model builds the
 * group list, which is observed only while the dialog's view lives and is handed to
 * LiveDataDispatcher with this fragment. Clicks on the start button go to ClickDispatcher with
 * this fragment.
 */
package game.race

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import app.capture.ClickDispatcher
import app.observer.LiveDataDispatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R
import coroutine.DimenUtils

class RaceGroupDialog(val onStartClick: () -> Unit = {}) : DialogFragment() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    private val viewModel: RaceGroupViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the dialog.
        isCancelable = false
        // A copy the system recreates (no-argument) has lost its start callback, so it closes;
        // the game shows a new one once it is ready again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.course_layout_race_group_dialog, container, false)

    override fun getTheme(): Int = R.style.base_DialogTheme_White

    override fun onResume() {
        super.onResume()
        // Sizes the window to 878 by 660 dp, converted to pixels, each time the dialog resumes.
        dialog?.window?.setLayout(DimenUtils.dpToPx(878f), DimenUtils.dpToPx(660f))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.view!!.findViewById<AppCompatButton>(R.id.btn_start).setOnClickListener(ClickDispatcher(this))

        viewModel.buildGroups().observe(viewLifecycleOwner, LiveDataDispatcher(this))
    }
}
