package tech.velvivan.jalrivia.course

import android.app.Activity
import android.app.Dialog
import app.dialog2.TrainingPromptDialog
import tech.velvivan.jalrivia.course.dimension.nback.NBackActivity
import android.view.MotionEvent
import app.fensazo.PulseImageView
import kotlin.math.abs
import tech.velvivan.jalrivia.course.dimension.line.ui.FensaZoActivity
import tech.velvivan.jalrivia.course.dimension.line.ui.FensaZoGridLayout
import android.graphics.ColorMatrix
import app.screen.BaseHybridActivity
import tech.velvivan.jalrivia.course.game.colorful.ColorfulGameActivity
import tech.velvivan.jalrivia.course.game.hybrid.ConcentrateActivity
import tech.velvivan.jalrivia.course.game.hybrid.ShootingGameActivity
import android.view.SurfaceView
import tech.velvivan.jalrivia.course.game.race.RaceGameActivity
import tech.velvivan.jalrivia.course.game.rocket.activity.RocketGameActivity
import tech.velvivan.jalrivia.course.game.lanriria.LanriRiaGameActivity
import androidx.recyclerview.widget.RecyclerView
import lorraVan.FindDiffGridAdapter
import tech.velvivan.jalrivia.course.dimension.diff.FindDiffActivity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.dialog2.ResultDialog
import backend.TrainingBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import kotlin.math.roundToInt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import tech.velvivan.jalrivia.course.game.schulte.simple.ui.SchulteGameActivity
import tech.velvivan.jalrivia.course.game.schulte.simple.ui.SchulteGameFragment
import tech.velvivan.jalrivia.course.game.tree.PlantTreeGameActivity
import tech.velvivan.jalrivia.course.dimension.color.ColorJudgeActivity
import tech.velvivan.jalrivia.course.dimension.color.GameColor
import tech.velvivan.jalrivia.course.dimension.color.RedBlueActivity
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity
import tech.velvivan.jalrivia.liveclass.Pad
import tech.velvivan.jalrivia.liveclass.liveClass
import tech.velvivan.jalrivia.liveclass.twoPadsJoined
import tech.velvivan.jalrivia.course.game.newrace.CarLevel
import tech.velvivan.jalrivia.course.game.newrace.NewRaceGameActivity

/** The games, each opened as its training from the Training tab and played here, ending with its record. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class GamesTest {
    @get:Rule
    val freshProcess = FreshProcess()

    /** Closes a guide the game shows first by its button. */
    private fun AppCompatActivity.closeGuide(button: String) {
        AppDriver.idle()
        val guide = supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val view = guide.requireView()
        fun find(v: View): View? = if (v is TextView && v.text.toString() == button) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(view)!!.performClick()
        AppDriver.idle()
    }

    /** Runs the game clock through the training's duration until the game's result dialog [D] shows. */
    private inline fun <reified D : Dialog> playToTheEnd(seconds: Int): D {
        advance(seconds * 1000L + 1000)
        check(AppDriver.idleUntil { advance(100); shown<D>() != null }) { "no ${D::class.simpleName}" }
        return shown<D>()!!
    }

    private fun playToTheEnd(seconds: Int): ResultDialog = playToTheEnd<ResultDialog>(seconds)

    @Test
    fun colourJudgeCountsARightAndAWrongAnswerAndUploadsItsScore() {
        val game = playHere<ColorJudgeActivity>(trainingIntro("Attention skills", "Colour Judge"))
        game.closeGuide("Yes")
        val question = game.findViewById<Button>(R.id.btn_question_color_judge)
        fun matches(): Boolean {
            val named = GameColor.values().first { game.getString(it.colorName) == question.text.toString() }
            return ContextCompat.getColor(game, named.colorRes) == question.currentTextColor
        }
        val yes = game.findViewById<Button>(R.id.btn_positive_color_judge)
        val no = game.findViewById<Button>(R.id.btn_negative_color_judge)
        // Two right answers, then a wrong one: 1 + 1 - 1. The buttons drop a tap within half a second (wall clock)
        // of their last one.
        for (right in listOf(true, true, false)) {
            (if (matches() == right) yes else no).performClick()
            advance(600)
            Thread.sleep(510)
        }
        assertEquals(1, game.viewModel.score.value)
        // The corner's time left of the 90 seconds, in minutes and seconds.
        val remaining = game.findViewById<TextView>(R.id.text_time_remaining).text.toString()
        assertTrue(remaining, remaining.matches(Regex("01:[0-2][0-9]")))

        val dialog = playToTheEnd(90)
        val record = TrainingBackend.records("training").single { it.courseId == 301L }
        assertEquals(301L, record.courseId)
        assertEquals(1, record.score)
        assertEquals("1", dialog.findViewById<TextView>(R.id.text_score)!!.text.toString())
    }

    @Test
    fun redBlueCountsTheInkNotTheWord() {
        val game = playHere<RedBlueActivity>(trainingIntro("Attention skills", "Red and Blue", "Conversion"))
        game.closeGuide("Red")
        val question = game.findViewById<Button>(R.id.btn_question_red_blue)
        val blue = game.findViewById<Button>(R.id.btn_positive_red_blue)
        val red = game.findViewById<Button>(R.id.btn_negative_red_blue)
        fun inkIsBlue() = question.currentTextColor == ContextCompat.getColor(game, R.color.course_colorGameBlue)
        // A right answer, then two wrong ones: 1 - 1 - 1.
        for (right in listOf(true, false, false)) {
            (if (inkIsBlue() == right) blue else red).performClick()
            advance(600)
            Thread.sleep(510)
        }
        assertEquals(-1, game.viewModel.score.value)

        val dialog = playToTheEnd(60)
        val record = TrainingBackend.records("training").single { it.courseId == 305L }
        assertEquals(-1, record.score)
        assertEquals("-1", dialog.findViewById<TextView>(R.id.text_score)!!.text.toString())
    }

    @Test
    fun aTrainingWhoseCourseIdNoGameHasOpensNothing() {
        val intro = trainingIntro("Attention skills", "Coming Soon")
        intro.findViewById<View>(R.id.view_contact_progress).performClick()
        assertNull(AppDriver.nextStarted(2000))
        assertFalse(intro.isFinishing)
    }

    /**
     * The home screen with a live class of Class 3-1 running (Live class tab, its first plan, start) and two pupils'
     * pads in it, their headbands reading [focus].
     */
    private fun liveClassWithPads(vararg focus: Int): Pair<MainActivity, List<Pad>> {
        val main = AppDriver.home()
        val live = liveClass(main = main)
        val pads = twoPadsJoined()
        pads.zip(focus.toList()).forEach { (pad, f) -> pad.sendAttention(f) }
        check(AppDriver.idleUntil { AppDriver.tick(1000); live.findViewById<TextView>(R.id.text_headbands_count).text.toString() == "2" })
        return main to pads
    }

    @Test
    fun theRacingCarRunsOnThePupilsAttentionToTheEnd() {
        val (main, pads) = liveClassWithPads(72, 40)
        val game = playHere<NewRaceGameActivity>(trainingIntro("Neurofeedback", "Racing Car", main = main))
        // The class's mean focus, (72 + 40) / 2 = 56, sets the car's level: 55 to 64 is the fourth.
        check(AppDriver.idleUntil { AppDriver.tick(1000); game.carLevel == CarLevel.FOUR }) { "car at ${game.carLevel}" }
        pads.forEach { it.sendAttention(90) }
        check(AppDriver.idleUntil { AppDriver.tick(1000); game.carLevel == CarLevel.SEVEN }) { "car at ${game.carLevel}" }

        val dialog = playToTheEnd<TrainingPromptDialog>(60)
        val attention = assertAttentionRanFrom56To90(204L)
        // The pass rate is the share of the readings above 65: the 90s, not the 56s.
        val passRate = (attention.count { it > 65 } * 100f / attention.size).roundToInt()
        assertTrue(passRate in 1..99)
        assertTrue(dialog.findViewById<TextView>(R.id.text_reward_description)!!.text.endsWith("(focused $passRate% of the time)"))
    }

    /** The stored record of [courseId] has one sample a reading: the class's mean as the pads' readings changed. */
    private fun assertAttentionRanFrom56To90(courseId: Long): List<Double> {
        val record = TrainingBackend.records("training").single { it.courseId == courseId }
        val attention = TrainingBackend.attention(record.id)
        assertEquals(56.0 to 90.0, attention.first() to attention.last())
        return attention
    }

    @Test
    fun nBacksGuideShowsOnTheFirstGameOnly() {
        val game = playHere<NBackActivity>(trainingIntro("Attention skills", "N-back", "Continuous"))
        game.skipGuide()
        assertTrue(game.opensAgainWithoutGuide())
    }

    @Test
    fun nBackCountsARightAndAWrongAnswerOnTheImageTwoBack() {
        val game = playHere<NBackActivity>(trainingIntro("Attention skills", "N-back", "Continuous"))
        game.skipGuide()
        // A trial is 3.5 s; answers count from the third image on.
        check(AppDriver.idleUntil { advance(500); game.trialCount >= 2 })
        val match = game.recentDrawables[0] == game.recentDrawables[2]
        val yes = game.findViewById<View>(R.id.btn_positive_face_game)
        val no = game.findViewById<View>(R.id.btn_negative_face_game)
        (if (match) yes else no).performClick()
        (if (match) yes else no).performClick()
        (if (match) no else yes).performClick()
        assertEquals("1", game.findViewById<TextView>(R.id.tv_score_face_game).text.toString())

        val dialog = playToTheEnd(60)
        val record = TrainingBackend.records("training").single { it.courseId == 309L }
        assertEquals(1, record.score)
        assertEquals("1", dialog.findViewById<TextView>(R.id.text_score)!!.text.toString())
    }

    @Test
    fun theTreeGrowsOnThePupilsAttentionToTheEnd() {
        val (main, pads) = liveClassWithPads(72, 40)
        val intro = trainingIntro("Neurofeedback", "Plant a Tree", main = main)
        // The sun's face animates for ever; with the frames running by themselves the test's clock would run on
        // with them, through the whole game, before the screen is even shown. Frames run as the test's clock moves.
        ShadowChoreographer.setPaused(true)
        val game = playHere<PlantTreeGameActivity>(intro)
        check(AppDriver.idleUntil { AppDriver.tick(1000); game.findViewById<TextView>(R.id.tv_time).text.isNotEmpty() })
        assertTrue(game.trainingTimer.remainingSeconds.value!! > 100)
        pads.forEach { it.sendAttention(90) }
        AppDriver.tick(1000)
        // Any focus above nothing grows the tree at its stage's pace.
        assertTrue(game.growthTrack.lottieView!!.speed > 0F)
        // The flowers and grass lie along the field: its spots again in each of five stretches a screen wide.
        assertTrue(game.treeRow.flowerViews.maxOf { (it.layoutParams as ViewGroup.MarginLayoutParams).marginStart } > 4 * game.resources.displayMetrics.widthPixels)

        val dialog = playToTheEnd<TrainingPromptDialog>(120)
        assertTrue(dialog.isShowing)
        assertAttentionRanFrom56To90(202L)
    }

    @Test
    fun schulteCountsTheNextNumberAndNotAWrongOne() {
        val game = playHere<SchulteGameActivity>(trainingIntro("Attention skills", "Schulte Grid", "Distributive"))
        AppDriver.idle()
        val fragment = game.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<SchulteGameFragment>().single()
        // The numbers lie scattered over the grid, not 1 to 16 in turn.
        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.list_schulte_table)
        val shown = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.text_number).text.toString().toInt() }
        assertEquals((1..16).toList(), shown.sorted())
        assertNotEquals((1..16).toList(), shown)
        // 1 is the number to find first, then 2: a tap on 3 is a wrong one.
        game.tap("1")
        game.tap("3")
        assertEquals(2, fragment.sharedViewModel.step.value)

        // The score falls as the time runs on; the record holds the one the grid shows at the end.
        assertTrue(playToTheEnd<TrainingPromptDialog>(90).isShowing)
        val record = TrainingBackend.records("training").single { it.courseId == 302L }
        assertEquals(game.findViewById<TextView>(R.id.text_score).text.toString(), record.score.toString())
    }

    @Test
    fun aGamesLevelIsTheOneItsRegistryKeyGives() {
        // The second Schulte training's key gives level two: a 5 x 5 grid, where level one's is 4 x 4.
        val game = playHere<SchulteGameActivity>(trainingIntro("Attention skills", "Schulte Grid 5 x 5", "Distributive"))
        AppDriver.idle()
        assertTrue(game.viewWithText("25") != null && game.viewWithText("26") == null)
    }

    @Test
    fun findTheDifferencesCountsARightAndAWrongPick() {
        val game = playHere<FindDiffActivity>(trainingIntro("Attention skills", "Find the Differences", "Observational"))
        game.skipGuide()
        val board = game.findViewById<RecyclerView>(R.id.container_game_find_diff)
        val logic = (board.adapter as FindDiffGridAdapter).gameLogic
        // The odd one out, twice, then another item: 1 + 1 - 1. A new board comes as the pick's mark fades.
        for (right in listOf(true, true, false)) {
            val answer = logic.answerProperty.itemPosition
            val item = board.findViewHolderForAdapterPosition(if (right) answer else (answer + 1) % 9)!!.itemView
            assertTrue(item.isShown)
            item.findViewById<View>(R.id.item_game).performClick()
            advance(1000)
        }
        assertEquals("Score: 1", game.tvScore.text.toString())

        val dialog = playToTheEnd(60)
        assertEquals(1, TrainingBackend.records("training").single { it.courseId == 306L }.score)
        assertEquals("1", dialog.findViewById<TextView>(R.id.text_score)!!.text.toString())
    }

    /**
     * Opens the neurofeedback [training] in a live class whose two pads read 72 and 40, waits until the game [reads]
     * their mean, 56, and then, the pads reading 90, 90; runs it to its end and checks its record's samples.
     * [shown] does for the game's screen what the window system does, if anything is left to do.
     */
    private inline fun <reified T : Activity> playOnAttention(
        training: String, courseId: Long, seconds: Int, shown: (T) -> Unit = {}, crossinline reads: (T, Double) -> Boolean
    ): T {
        val (main, pads) = liveClassWithPads(72, 40)
        val intro = trainingIntro("Neurofeedback", training, main = main)
        // Frames run as the test's clock moves (see the tree's test).
        ShadowChoreographer.setPaused(true)
        val game = playHere<T>(intro)
        shown(game)
        check(AppDriver.idleUntil { AppDriver.tick(1000); reads(game, 56.0) }) { "$training did not take 56" }
        pads.forEach { it.sendAttention(90) }
        check(AppDriver.idleUntil { AppDriver.tick(1000); reads(game, 90.0) }) { "$training did not take 90" }
        playToTheEnd<TrainingPromptDialog>(seconds)
        assertAttentionRanFrom56To90(courseId)
        return game
    }

    /** The window system's part: the game's drawing surface is created (Robolectric creates none). */
    private fun Activity.surfaceCreated(id: Int) {
        val view = findViewById<SurfaceView>(id)
        val holder = shadowOf(view).fakeSurfaceHolder
        check(AppDriver.idleUntil { advance(50); view.width > 0 && holder.callbacks.isNotEmpty() })
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
    }

    @Test
    fun thePlayersRaceCarRunsOnThePupilsAttention() {
        // The player's car is the fourth of six; the others are robots.
        playOnAttention<RaceGameActivity>("Race Car", 201L, 120, { it.surfaceCreated(R.id.surfaceview_background) }) { game, focus ->
            game.carViews[3].speed == focus
        }
    }

    @Test
    fun theRocketRisesOnThePupilsAttention() {
        playOnAttention<RocketGameActivity>("Rocket to the Moon", 206L, 60) { game, focus -> game.viewModel.peakValue.value == focus }
    }

    @Test
    fun theDiggerDigsOnThePupilsAttention() {
        val game = playOnAttention<LanriRiaGameActivity>("Dig for Gold", 205L, 60) { game, focus -> game.attentionValue == focus }
        // From 75 on, the big excavator comes in.
        assertTrue(game.excavatorStarted)
    }

    @Test
    fun theColoursComeBackWithThePupilsAttention() {
        // Saturation goes with the focus: grey at 0, full colour at 100.
        playOnAttention<ColorfulGameActivity>("Colourful World", 209L, 60) { game, focus ->
            game.colorMatrix.array.contentEquals(ColorMatrix().apply { setSaturation((focus / 100).toFloat()) }.array)
        }
    }

    /** The page's part: the game's page has loaded (Robolectric's WebView loads none). */
    private fun BaseHybridActivity.pageLoaded() {
        val page = checkNotNull(webView)
        page.webViewClient.onPageFinished(page, page.url)
    }

    /** The attention the game's page reads through the bridge. */
    private fun BaseHybridActivity.pageReads(): String? = webView?.handlers?.get("getAttentionData")?.invoke(null)

    @Test
    fun theConcentrationPageReadsThePupilsAttention() {
        playOnAttention<ConcentrateActivity>("Concentrate", 207L, 60, { game ->
            game.pageLoaded()
            game.findViewById<View>(R.id.iv_start_concentrate).apply { assertTrue(isShown) }.performClick()
        }) { game, focus -> game.pageReads() == "${focus.toInt()}" }
    }

    @Test
    fun theShootingPageReadsThePupilsAttention() {
        playOnAttention<ShootingGameActivity>("Shooting", 208L, 60, { it.pageLoaded() }) { game, focus ->
            game.pageReads() == "${focus.toInt()}"
        }
    }

    /** A finger's stroke over [grid] through the centres of [cells]; a single cell is a tap. */
    private fun stroke(grid: ViewGroup, cells: List<View>) {
        val points = cells.map { it.left + it.width / 2F to it.top + it.height / 2F }
        val actions = listOf(MotionEvent.ACTION_DOWN) + List(points.size - 1) { MotionEvent.ACTION_MOVE } + MotionEvent.ACTION_UP
        (points + points.last()).zip(actions).forEach { (p, action) ->
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.first, p.second, 0))
        }
        advance(100)
    }

    @Test
    fun followTheLineCountsALineJoinedAndNotAWrongShape() {
        val game = playHere<FensaZoActivity>(trainingIntro("Attention skills", "Follow the Line", "Observational"))
        // The 3-2-1 has run first: each number grew and shrank back to nothing, and its mask is gone.
        assertTrue(AppDriver.idleUntil { advance(500); game.findViewById<View>(R.id.mask).visibility == View.GONE })
        assertEquals(listOf(0f, 0f, 0f), listOf(R.id.img_countdown_3, R.id.img_countdown_2, R.id.img_countdown_1).map { game.findViewById<View>(it).scaleX })
        check(AppDriver.idleUntil { advance(500); (game.findViewById<ViewGroup>(R.id.line_grid)?.childCount ?: 0) > 0 })
        val grid = game.findViewById<FensaZoGridLayout>(R.id.line_grid)
        val cells = (0 until grid.childCount).map { grid.getChildAt(it) as PulseImageView }
        val columns = game.viewModel.columnCount
        // The matching cells lie in lines that touch no other; one line is the first matching cell and those next to it.
        val line = mutableListOf(cells.indexOfFirst { it.correct })
        for (i in cells.indices) if (cells[i].correct && line.any { abs(it / columns - i / columns) <= 1 && abs(it % columns - i % columns) <= 1 } && i !in line) line += i
        assertEquals(grid.elementCount, line.size)
        stroke(grid, listOf(cells.first { !it.correct }))
        stroke(grid, line.map { cells[it] })
        assertEquals("Score: 1", game.findViewById<TextView>(R.id.tv_score_line_game).text.toString())

        assertTrue(playToTheEnd<TrainingPromptDialog>(60).isShowing)
        assertEquals(1, TrainingBackend.records("training").single { it.courseId == 307L }.score)
    }
}
