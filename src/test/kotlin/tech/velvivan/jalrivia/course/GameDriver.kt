package tech.velvivan.jalrivia.course

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import app.focus.ui.FocusMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.AppDriver.openMenu
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity
import tech.velvivan.jalrivia.training.ui.activity.TrainingIntroActivity
import java.time.Duration

// What the game tests share: the main thread's clock, the shown texts and a tap on them, a game opened as its training
// from the Training tab, and the dialog a game shows.

/** Runs the main thread's clock on by [ms] (timers, animations, layout). */
internal fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** The shown text views reading [text], in drawing order. */
internal fun Activity.viewsWithText(text: String): List<View> {
    val found = mutableListOf<View>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is TextView && v.text.toString() == text) found += v
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(window.decorView)
    return found
}

internal fun Activity.viewWithText(text: String): View? = viewsWithText(text).firstOrNull()

/**
 * Taps the view showing [text] (the [last] one drawn, where it shows twice): the click goes to the view under it that
 * takes clicks (itself, a view drawn beneath it in the same card, or an ancestor), as a finger's tap on that spot does.
 */
internal fun Activity.tap(text: String, last: Boolean = false) {
    check(AppDriver.idleUntil { advance(50); viewsWithText(text).isNotEmpty() }) { "no '$text' on ${javaClass.simpleName}" }
    val v = viewsWithText(text).let { if (last) it.last() else it.first() }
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

/**
 * Launcher, login, Training tab, the category's tab (and its group's), the training's card (the later of the two
 * where the card shares the tab's name): its intro screen.
 */
internal fun trainingIntro(category: String, training: String, group: String? = null, main: MainActivity = AppDriver.home()): TrainingIntroActivity {
    with(AppDriver) { main.openMenu(FocusMenuItem.TRAINING) }
    main.tap(category)
    group?.let { main.tap(it) }
    val named = if (category == training) 2 else 1
    check(AppDriver.idleUntil { advance(50); main.viewsWithText(training).size >= named })
    // The cards come open for choosing the trainings unlocked for the class; checking the lock box ends that.
    main.findViewById<CompoundButton>(R.id.cb_training_lock).apply {
        if (isChecked) performClick()
        advance(100)
        performClick()
    }
    advance(100)
    main.tap(training, last = true)
    val intro = AppDriver.open(AppDriver.nextStarted()!!) as TrainingIntroActivity
    assertEquals(training, intro.findViewById<TextView>(R.id.tv_title).text.toString())
    return intro
}

/** "Play here" on the intro: the game the training's course id maps to. */
internal inline fun <reified T : Activity> playHere(intro: TrainingIntroActivity): T {
    intro.findViewById<View>(R.id.view_contact_progress).performClick()
    val game = AppDriver.open(AppDriver.nextStarted()!!)
    assertTrue(intro.isFinishing)
    return game as T
}

/** Skips a picture guide the game shows first. */
internal fun androidx.appcompat.app.AppCompatActivity.skipGuide() {
    AppDriver.idle()
    supportFragmentManager.fragments.filterIsInstance<app.guide.GuideDialogFragment>().single()
        .requireView().findViewById<View>(R.id.iv_guide_skip).performClick()
    AppDriver.idle()
}

/** Whether the game, opened again by its intent, starts without its picture guide (the first was marked as shown). */
internal fun androidx.appcompat.app.AppCompatActivity.opensAgainWithoutGuide(): Boolean =
    (AppDriver.open(intent) as androidx.appcompat.app.AppCompatActivity).supportFragmentManager.fragments.none { it is app.guide.GuideDialogFragment }

/** The dialog of type [D] the app shows last, if it still shows. */
internal inline fun <reified D : Dialog> shown(): D? =
    ShadowDialog.getShownDialogs().filterIsInstance<D>().lastOrNull { it.isShowing }
