/*
 * Renders each board emitted by the shared FensaZoViewModel into the FensaZoGridLayout. For each
 * board it sets the grid's element and correct counts and its two callbacks, sizes the grid from
 * the screen width and rebuilds one PulseImageView per board element. It then shows the rule line
 * with the count and the target's shape and colour. Collection is bound to the view lifecycle, so
 * boards are rendered only while the view exists.
 */
package tech.velvivan.jalrivia.course.dimension.line.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import com.google.android.flexbox.FlexboxLayout
import events.observeWithLifecycle
import app.fensazo.LaunchRenderLineGridAction
import app.fensazo.FensaZoIncrementAction
import app.fensazo.PulseImageView
import course.line.viewmodel.FensaZoViewModel
import app.log.Logs
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.jalrivia.teacher.R
import coroutine.DimenUtils
import coroutine.dpToPx

class FensaZoFragment : BaseFragment() {

    val viewModel: FensaZoViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("FensaZoFragment, onViewCreated")
        viewModel.boardUpdates.observeWithLifecycle(viewLifecycleOwner) { board ->
            Logs.debug("FensaZoFragment, renderLineGamGrid")
            requireView().findViewById<View>(R.id.line_grid).visibility = View.VISIBLE
            requireView().findViewById<FensaZoGridLayout>(R.id.line_grid).elementCount = board.elementCount
            requireView().findViewById<FensaZoGridLayout>(R.id.line_grid).correctCount = board.correctCount
            requireView().findViewById<FensaZoGridLayout>(R.id.line_grid).onLineCorrect =
                FensaZoIncrementAction(this)
            
            requireView().findViewById<FensaZoGridLayout>(R.id.line_grid).onPassCorrect =
                LaunchRenderLineGridAction(this)
            
            // 基于当前屏幕宽度调整 grid 高度
            val heightPx = DimenUtils.screenWidth() * 580 / 800
            val contentHeightPx = heightPx - 24f.dpToPx()
            val perPxSize = (contentHeightPx / board.row).toInt()
            val layoutParams = requireView().findViewById<FensaZoGridLayout>(R.id.line_grid).layoutParams
            layoutParams.height = heightPx
            // Width follows from the cell size rather than the screen, so with 6 columns the
            // example grid is 142 * 6 + 72 = 924 px wide and every cell stays square.
            layoutParams.width = perPxSize * board.column + 24f.dpToPx()
            // Clears the previous board's cells; otherwise the new board's cells would be appended
            // after them.
            requireView().findViewById<FensaZoGridLayout>(R.id.line_grid).removeAllViews()
            // Cells are added row by row in config order, so the child order follows the board's
            // rows and then its columns.
            board.config.forEach { elements ->
                elements.forEach { element ->
                    val grid = requireView().findViewById<FensaZoGridLayout>(R.id.line_grid)
                    val child = PulseImageView(requireContext(), null).apply {
                        // The cell itself keeps its element's isCorrect flag, apart from its
                        // drawable and tint.
                        correct = element.isCorrect
                        this.layoutParams = FlexboxLayout.LayoutParams(perPxSize, perPxSize)
                        // The 12 dp inset on every side leaves the icon the cell size less 24 dp
                        // in each direction.
                        val padding = 12f.dpToPx()
                        setPadding(padding, padding, padding, padding)
                        setImageResource(element.drawableRes)
                        setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                element.tintColor
                            )
                        )
                    }
                    grid.addView(child)
                }
            }
            requireView().findViewById<View>(R.id.tv_rule_line_game_prefix).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.iv_rule_line_game).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.tv_rule_line_game_suffix).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(
                R.id.tv_rule_line_game_prefix
            ).text = getString(R.string.course_line_game_rule_prefix, board.elementCount)
            requireView().findViewById<AppCompatImageView>(
                R.id.iv_rule_line_game
            ).setImageResource(board.correctShape.drawableRes)
            requireView().findViewById<AppCompatImageView>(
                R.id.iv_rule_line_game
            ).setColorFilter(ContextCompat.getColor(requireContext(), board.correctColor.color))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logs.debug("FensaZoFragment, onDestroyView")
    }

    override fun getLayoutResId(): Int = R.layout.course_fragment_line_game

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
