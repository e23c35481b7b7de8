package tech.velvivan.jalrivia.course

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.TrainingPromptDialog
import app.guide.GuideDialogFragment
import backend.TrainingBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tech.velvivan.jalrivia.course.dimension.jigsaw.ui.JigsawFragment
import tech.velvivan.jalrivia.course.dimension.jigsaw.ui.JigsawGameActivity
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R

/** The jigsaw, opened as its training from the Training tab; its downloaded picture's pieces dragged onto the board. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class JigsawGameTest {
    @get:Rule
    val freshProcess = FreshProcess()

    /** Launcher, login, Training tab, Attention skills, Observational, the Jigsaw card, "play here": the game. */
    private fun openGame(): JigsawGameActivity {
        val game = playHere<JigsawGameActivity>(trainingIntro("Attention skills", "Jigsaw", "Observational"))
        AppDriver.idle()
        game.supportFragmentManager.fragments.filterIsInstance<GuideDialogFragment>().singleOrNull()
            ?.requireView()?.findViewById<View>(R.id.iv_guide_skip)?.performClick()
        AppDriver.idle()
        return game
    }

    private fun View.onScreen() = IntArray(2).also { getLocationOnScreen(it) }.toList()

    private fun View.touch(action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        val e = MotionEvent.obtain(t, t, action, x, y, 0)
        dispatchTouchEvent(e)
        e.recycle()
    }

    /** A finger down on the piece at [position] of the pieces' grid, moved until the lifted piece lies on [card], and up. */
    private fun JigsawFragment.drag(position: Int, card: View) {
        val pieces = requireView().findViewById<RecyclerView>(R.id.list_original)
        val cell = pieces.findViewHolderForAdapterPosition(position)!!.itemView
        val x = cell.left + cell.width / 2f
        val y = cell.top + cell.height / 2f
        pieces.touch(MotionEvent.ACTION_DOWN, x, y)
        advance(400)
        val lifted = jigsawHelper!!.pieceViews.getValue(position).onScreen()
        val to = card.onScreen()
        val dx = (to[0] - lifted[0]).toFloat()
        val dy = (to[1] - lifted[1]).toFloat()
        pieces.touch(MotionEvent.ACTION_MOVE, x + dx, y + dy)
        pieces.touch(MotionEvent.ACTION_UP, x + dx, y + dy)
        advance(500)
    }

    @Test
    fun jigsawEndsWhenEveryPieceIsDraggedOntoTheBoard() {
        val game = openGame()
        val fragment = (game.supportFragmentManager.findFragmentById(R.id.jigsaw_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<JigsawFragment>().single()
        val view = fragment.requireView()
        val pieces = view.findViewById<RecyclerView>(R.id.list_original)
        val board = view.findViewById<RecyclerView>(R.id.list_destination)
        val placed = view.findViewById<FrameLayout>(R.id.jigsaw_move_container)
        // The stage's picture (2 x 3 blocks from the stand-in) cut into six pieces beside a board of six free cards.
        check(AppDriver.idleUntil { advance(100); pieces.childCount == 6 && board.childCount == 6 && fragment.jigsawHelper != null })
        advance(500)
        assertTrue(AppDriver.idleUntil { game.findViewById<TextView>(R.id.tv_jigsaw_title).text.toString() == "1/1: Coloured blocks" })
        fun card(i: Int) = board.findViewHolderForAdapterPosition(i)!!.itemView
        assertTrue(pieces.isShown && board.isShown && pieces.onScreen()[0] + pieces.width <= board.onScreen()[0])

        fragment.drag(0, card(0))
        assertEquals(card(0).onScreen(), placed.getChildAt(0).onScreen())
        assertEquals(View.INVISIBLE, pieces.findViewHolderForAdapterPosition(0)!!.itemView.visibility)
        // A card that holds a piece takes no second one: the piece goes back to its place.
        fragment.drag(1, card(0))
        assertEquals(1, placed.childCount)
        assertEquals(View.VISIBLE, pieces.findViewHolderForAdapterPosition(1)!!.itemView.visibility)
        // Any free card takes any piece.
        for (i in 1 until 6) fragment.drag(i, card(6 - i))
        assertEquals(6, placed.childCount)
        // The whole picture then shows in the board's place, with the stage's score and the "Done" button.
        assertEquals(View.GONE, placed.visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_jigsaw_dest).visibility)
        val score = fragment.viewModel.pageIndex
        assertTrue("score $score", score in 5..25)
        game.tap("Done")
        check(AppDriver.idleUntil { advance(100); shown<TrainingPromptDialog>() != null })
        assertEquals(score, TrainingBackend.records("training").single { it.courseId == 308L }.score)
    }
}
