package tech.velvivan.jalrivia.course

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import app.dialog2.TrainingPromptDialog
import app.focus.ui.FocusMenuItem
import backend.TrainingBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import app.dialog2.ResultDialog
import app.guide.GuideDialogFragment
import androidx.recyclerview.widget.RecyclerView
import course.square.ui.SquareGridAdapter
import tech.velvivan.jalrivia.course.dimension.square.SquareGameActivity
import tech.velvivan.jalrivia.course.game.schulte.finger.activity.PelreNixActivity
import tech.velvivan.jalrivia.course.game.schulte.poem.activity.SolviTixActivity
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.AppDriver.openMenu
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity
import tech.velvivan.jalrivia.training.ui.activity.TrainingIntroActivity
import java.time.Duration

/** More games (as GamesTest), each opened as its training from the Training tab and played here to its end. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class MoreGamesTest {
    @get:Rule
    val freshProcess = FreshProcess()

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The shown text views reading [text], in drawing order. */
    private fun Activity.viewsWithText(text: String): List<View> {
        val found = mutableListOf<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.toString() == text) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        return found
    }

    /** Taps the (last shown) view reading [text]: the click goes to the view under it that takes clicks, as a finger's does. */
    private fun Activity.tap(text: String) {
        check(AppDriver.idleUntil { advance(50); viewsWithText(text).isNotEmpty() }) { "no '$text' on ${javaClass.simpleName}" }
        val v = viewsWithText(text).last()
        val r = Rect().also { v.getHitRect(it) }
        var target: View? = v.takeIf { it.hasOnClickListeners() }
        var parent = v.parent as? ViewGroup
        while (target == null && parent != null) {
            target = (parent.childCount - 1 downTo 0).map { parent!!.getChildAt(it) }
                .firstOrNull { it.hasOnClickListeners() && it.isShown && Rect().also { h -> it.getHitRect(h) }.contains(r.centerX(), r.centerY()) }
                ?: parent.takeIf { it.hasOnClickListeners() }
            r.offset(parent.left, parent.top)
            parent = parent.parent as? ViewGroup
        }
        target!!.performClick()
        advance(100)
    }

    /** Launcher, login, Training tab, the category's tab (and its group's), the training's card (which may share the tab's name): its intro. */
    private fun trainingIntro(category: String, training: String, group: String? = null): TrainingIntroActivity {
        val main: MainActivity = AppDriver.home()
        with(AppDriver) { main.openMenu(FocusMenuItem.TRAINING) }
        main.tap(category)
        group?.let { main.tap(it) }
        val named = if (category == training) 2 else 1
        check(AppDriver.idleUntil { advance(50); main.viewsWithText(training).size >= named })
        main.findViewById<CompoundButton>(R.id.cb_training_lock).apply {
            if (isChecked) performClick()
            advance(100)
            performClick()
        }
        advance(100)
        main.tap(training)
        val intro = AppDriver.open(AppDriver.nextStarted()!!) as TrainingIntroActivity
        assertEquals(training, intro.findViewById<TextView>(R.id.tv_title).text.toString())
        return intro
    }

    private inline fun <reified T : Activity> playHere(intro: TrainingIntroActivity): T {
        intro.findViewById<View>(R.id.view_contact_progress).performClick()
        return AppDriver.open(AppDriver.nextStarted()!!) as T
    }

    private inline fun <reified D : Dialog> shown(): D? =
        ShadowDialog.getShownDialogs().filterIsInstance<D>().lastOrNull { it.isShowing }

    @Test
    fun fingerSpellingEndsWhenTheWordsAreTappedLetterByLetter() {
        val game = playHere<PelreNixActivity>(trainingIntro("Finger Spelling", "Finger Spelling"))
        check(AppDriver.idleUntil { advance(100); game.viewsWithText("cat").isNotEmpty() })
        assertEquals(listOf("1", "2", "3"), listOf("1", "2", "3").filter { game.viewsWithText(it).isNotEmpty() })
        // A letter out of turn does not count; the letters of the words in order end the game.
        game.tap("d")
        assertEquals(0, game.wordAdapter!!.words.currentSecond)
        for (letter in "catdogsu") game.tap(letter.toString())
        assertEquals(8, game.wordAdapter!!.words.currentSecond)
        assertTrue(game.viewsWithText("c").single().isSelected)
        game.tap("n")
        check(AppDriver.idleUntil { advance(100); shown<TrainingPromptDialog>() != null })
        TrainingBackend.records("training").single { it.courseId == 1501L }
    }

    @Test
    fun poemSchulteEndsWhenThePoemIsTappedWordByWord() {
        val game = playHere<SolviTixActivity>(trainingIntro("Poem Schulte", "Poem Schulte"))
        check(AppDriver.idleUntil { advance(100); game.viewsWithText("Quiet Night Thoughts").isNotEmpty() })
        val poem = "床前明月光疑是地上霜举头望明月低头思故乡"
        // The second word is not the one to find first.
        game.tap(poem[1].toString())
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
}
