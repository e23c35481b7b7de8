package tech.velvivan.jalrivia.course

import android.view.View
import android.widget.TextView
import app.dialog2.TrainingPromptDialog
import backend.TrainingBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.dialog2.ResultDialog
import app.guide.GuideDialogFragment
import androidx.recyclerview.widget.RecyclerView
import course.square.ui.SquareGridAdapter
import android.view.DragEvent
import org.robolectric.shadows.DragEventBuilder
import tech.velvivan.jalrivia.course.dimension.animal.GalnoTroActivity
import tech.velvivan.jalrivia.course.dimension.square.SquareGameActivity
import tech.velvivan.jalrivia.course.game.schulte.finger.activity.PelreNixActivity
import tech.velvivan.jalrivia.course.game.schulte.poem.activity.SolviTixActivity
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R

/** More games (as GamesTest), each opened as its training from the Training tab and played here to its end. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class MoreGamesTest {
    @get:Rule
    val freshProcess = FreshProcess()

    @Test
    fun fingerSpellingEndsWhenTheWordsAreTappedLetterByLetter() {
        val game = playHere<PelreNixActivity>(trainingIntro("Finger Spelling", "Finger Spelling"))
        check(AppDriver.idleUntil { advance(100); game.viewsWithText("cat").isNotEmpty() })
        assertEquals(listOf("1", "2", "3"), listOf("1", "2", "3").filter { game.viewsWithText(it).isNotEmpty() })
        // A letter out of turn does not count; the letters of the words in order end the game.
        game.tap("d", last = true)
        assertEquals(0, game.wordAdapter!!.words.currentSecond)
        for (letter in "catdogsu") game.tap(letter.toString(), last = true)
        assertEquals(8, game.wordAdapter!!.words.currentSecond)
        assertTrue(game.viewsWithText("c").single().isSelected)
        game.tap("n", last = true)
        check(AppDriver.idleUntil { advance(100); shown<TrainingPromptDialog>() != null })
        TrainingBackend.records("training").single { it.courseId == 1501L }
    }

    @Test
    fun poemSchulteEndsWhenThePoemIsTappedWordByWord() {
        val game = playHere<SolviTixActivity>(trainingIntro("Poem Schulte", "Poem Schulte"))
        check(AppDriver.idleUntil { advance(100); game.viewsWithText("Quiet Night Thoughts").isNotEmpty() })
        val poem = "床前明月光疑是地上霜举头望明月低头思故乡"
        // The second word is not the one to find first.
        game.tap(poem[1].toString(), last = true)
        val table = game.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_poem_schulte_table)
        fun cell(word: Char) = game.viewsWithText(word.toString()).first { (it.parent as View).parent == table && !it.isSelected }
        // Each word in turn (a word the poem has twice is either of its unselected cells).
        for (word in poem.dropLast(1)) { cell(word).performClick(); advance(100) }
        assertEquals(poem.length - 1, (0 until table.childCount).count { table.getChildAt(it).findViewById<View>(R.id.tv_item_content_poem_schulter).isSelected })
        cell(poem.last()).performClick()
        check(AppDriver.idleUntil { advance(100); shown<TrainingPromptDialog>() != null })
        TrainingBackend.records("training").single { it.courseId == 1401L }
    }

    @Test
    fun squareMemorysGuideShowsOnTheFirstGameOnly() {
        val game = playHere<SquareGameActivity>(trainingIntro("Attention skills", "Square Memory", "Continuous"))
        game.skipGuide()
        assertTrue(game.opensAgainWithoutGuide())
    }

    @Test
    fun squareMemoryScoresTheLitSquaresLevelByLevelToTheEnd() {
        val game = playHere<SquareGameActivity>(trainingIntro("Attention skills", "Square Memory", "Continuous"))
        AppDriver.idle()
        game.supportFragmentManager.fragments.filterIsInstance<GuideDialogFragment>().single()
            .requireView().findViewById<View>(R.id.iv_guide_skip).performClick()
        val grid = game.findViewById<RecyclerView>(R.id.container_square_game)
        // Seven levels, each lighting 1, 3, 4, ... 8 squares of a 2x2 to 8x8 grid, then hiding them; a lit square scores
        // 1, 1, 2, 2, 3, 4, 4 on the levels, another square nothing.
        var last: RecyclerView.Adapter<*>? = null
        for (level in 1..7) {
            check(AppDriver.idleUntil { advance(200); grid.adapter !== last && (grid.adapter as SquareGridAdapter?)?.isHidden == true }) { "level $level" }
            last = grid.adapter
            assertEquals("Level: $level", game.findViewById<TextView>(R.id.tv_internal_level).text.toString())
            val squares = grid.adapter as SquareGridAdapter
            fun square(position: Int) = (grid.findViewHolderForAdapterPosition(position) as SquareGridAdapter.SquareViewHolder).normalView
            if (level == 1) {
                square((0 until 4).first { it !in squares.generatedValues }).performClick()
                assertEquals("Not that one, try again", game.findViewById<TextView>(R.id.tv_introduction).text.toString())
            }
            // A motion layout moves to its progress as it draws.
            fun chosen(position: Int) = grid.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(grid.width, grid.height, android.graphics.Bitmap.Config.ARGB_8888)))
                .let { (grid.findViewHolderForAdapterPosition(position) as SquareGridAdapter.SquareViewHolder).chosenView.visibility }
            assertEquals(List(squares.generatedValues.size) { View.INVISIBLE }, squares.generatedValues.map { chosen(it) })
            squares.generatedValues.forEach { square(it).performClick(); advance(50) }
            // A square found shows as chosen again.
            assertEquals(List(squares.generatedValues.size) { View.VISIBLE }, squares.generatedValues.map { chosen(it) })
        }
        assertEquals("100", game.findViewById<TextView>(R.id.tv_score_square).text.toString())
        check(AppDriver.idleUntil { advance(100); shown<ResultDialog>() != null })
        assertEquals(100, TrainingBackend.records("training").single { it.courseId == 310L }.score)
    }

    @Test
    fun animalMemoryScoresEachStageAnsweredByDraggingTheAnimalsBackToTheirSymbols() {
        val game = playHere<GalnoTroActivity>(trainingIntro("Attention skills", "Animal Memory", "Continuous"))
        fun list() = game.findViewById<RecyclerView>(R.id.list_animal)
        fun answering(cards: Int) = AppDriver.idleUntil { advance(100)
            game.viewsWithText(game.getString(R.string.course_animal_drag_hint)).isNotEmpty() && list().adapter?.itemCount == cards }
        // The animal under card [from] dragged onto card [to]: the window's drag, from its start to its end.
        fun drop(from: Int, to: Int) {
            val at = IntArray(2).also { list().findViewHolderForAdapterPosition(to)!!.itemView.getLocationInWindow(it) }
            for (action in listOf(DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED)) game.window.decorView
                .dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(from).setX(at[0] + 1f).setY(at[1] + 1f).build())
            advance(100)
        }
        // Stage 1: two cards; each animal lies under the other's symbol, and one right drop puts both back in time.
        check(answering(2))
        drop(0, 1)
        assertEquals("Score: 3", game.findViewById<TextView>(R.id.chip_score).text.toString())
        // An animal dropped back on its own card once the stage is answered scores nothing more.
        drop(0, 0)
        assertEquals("Score: 3", game.findViewById<TextView>(R.id.chip_score).text.toString())
        game.tap(game.getString(R.string.base_next))
        // Stage 2: three cards; a drop on a wrong card changes nothing, and a stage with a wrong drop scores its least, 0.
        check(answering(3))
        drop(0, 2)
        drop(0, 1)
        assertTrue(game.viewsWithText(game.getString(R.string.base_next)).isEmpty())
        drop(0, 2)
        assertEquals("Score: 3", game.findViewById<TextView>(R.id.chip_score).text.toString())
        // The last stage's button ends the game.
        game.tap(game.getString(R.string.base_next))
        check(AppDriver.idleUntil { advance(100); shown<TrainingPromptDialog>() != null })
        assertEquals(3, TrainingBackend.records("training").single { it.courseId == 312L }.score)
    }
}
