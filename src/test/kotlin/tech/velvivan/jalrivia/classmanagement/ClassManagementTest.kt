/*
 * Drives the class-management screen through Robolectric the way a user would. Each test logs in
 * with AppDriver.home, follows the screen's route and waits until a seeded pupil's name shows. The
 * private helpers find views by their exact shown text, tap them, and reach the dialog holding a
 * given view id, the list row around a text, or the drop-down popup now open. Every tap is
 * followed by AppDriver.idle, so queued work settles before the next step. Results are read back
 * from shown text, the latest toast and an adapter's item count.
 */
package tech.velvivan.jalrivia.classmanagement

import android.app.Activity
import android.app.Dialog
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tech.velvivan.jalrivia.classmanagement.ui.activity.ClassMainActivity
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R

/** Class management, opened by its route from the home screen, against the backend stand-in's seeded school. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ClassManagementTest {
    /**
     * Kotlin keeps the property's field private, so the annotation targets the public getter,
     * where JUnit can find the rule.
     */
    @get:Rule
    val freshProcess = FreshProcess()

    /** The class-management screen, reached as its route leads there once the teacher is logged in. */
    private fun classMain(): ClassMainActivity {
        val main = AppDriver.home()
        ARouter.getInstance().build("/classmanagement/main").navigation(main)
        // The !! fails the test at once if the route started no activity; the cast fails if it
        // started a different one.
        val activity = AppDriver.open(AppDriver.nextStarted()!!) as ClassMainActivity
        // Every test thus begins with the pupil list loaded; check throws if idleUntil gives up.
        check(AppDriver.idleUntil { activity.shows("Wang Xiaoming") })
        return activity
    }

    private fun View.find(text: String): TextView? {
        // A hidden view makes isShown false for all its descendants, so the whole hidden subtree
        // is skipped.
        if (!isShown) return null
        // The match is exact, so "Red team" would not match a label reading "Red team（2人）".
        if (this is TextView && this.text.toString() == text) return this
        // Depth-first in child order: the first match wins where a text shows twice.
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(text)?.let { return it }
        return null
    }

    private fun Activity.shows(text: String) = window.decorView.find(text) != null

    private fun Activity.tap(text: String) {
        // On failure the message lists the visible text, so a missing label shows what was on
        // screen instead.
        check(AppDriver.idleUntil { shows(text) }) { "no \"$text\" in ${AppDriver.visibleText(this)}" }
        // performClick runs only this view's own listener, with no touch passed to a parent, so
        // the label's own view must take the click.
        window.decorView.find(text)!!.performClick()
        AppDriver.idle()
    }

    /** The row (direct child of a list) that shows [text]. */
    private fun Activity.row(text: String): View {
        var view: View = window.decorView.find(text)!!
        // Climbs until the parent is one of the two student lists, so the result is that list's
        // direct child. For a text outside both lists the climb reaches the decor view and the
        // cast fails.
        while ((view.parent as View).id != R.id.list_student && (view.parent as View).id != R.id.list_students_card) {
            view = view.parent as View
        }
        return view
    }

    /** The dialog now showing that holds the view [id]. */
    private fun dialog(id: Int): Dialog {
        // lastOrNull takes the newest match, so a confirm dialog opened over another dialog wins,
        // and dialogs already closed are skipped.
        fun find() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }
        check(AppDriver.idleUntil { find() != null }) { "no dialog with ${RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)}" }
        // Looked up again after the wait, since idleUntil only reports whether the condition held.
        return find()!!
    }

    private fun Dialog.view(): View = window!!.decorView

    private fun Dialog.tap(text: String) {
        check(AppDriver.idleUntil { view().find(text) != null }) { "no \"$text\" in the dialog" }
        view().find(text)!!.performClick()
        AppDriver.idle()
    }

    private fun Dialog.type(id: Int, text: String) {
        // Waits for the field to show, as the count field does only after the several-pupils
        // switch.
        check(AppDriver.idleUntil { view().findViewById<EditText>(id)?.isShown == true })
        // setText fires the field's text watchers, such as the one that enables or disables the
        // Add button.
        view().findViewById<EditText>(id).setText(text)
        AppDriver.idle()
    }

    /** Picks the item at [index] of the drop-down list now open. */
    private fun pick(index: Int) {
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // The index serves as both position and id; the null view is allowed by performItemClick.
        popup.contentView.findViewById<ListView>(R.id.list_popup).performItemClick(null, index, index.toLong())
        AppDriver.idle()
    }

    /**
     * Only the latest toast counts, so an older toast with the same text does not satisfy the wait
     * once a newer one replaced it.
     */
    private fun toastIs(text: String) = AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() == text }

    /** Waits past the screens' 1000 ms double-tap guards, which read the wall clock (System.currentTimeMillis). */
    private fun pause() = Thread.sleep(1100)

    /** The class list's "Add class" dialog ("Add class" answers once the grades have come). */
    private fun addClassDialog(screen: Activity): Dialog {
        screen.tap("Classes")
        // Tapping "Add class" before its listener is set would click nothing, so the wait covers
        // the listener as well as the list.
        assertTrue(AppDriver.idleUntil { screen.shows("Class 4-2") && screen.findViewById<View>(R.id.tv_add_class).hasOnClickListeners() })
        screen.tap("Add class")
        // The grade field identifies the add-class dialog among any others showing.
        return dialog(R.id.tv_checked_grade)
    }

    @Test
    fun theClassListShowsTheTeachersClassesAndAddsOne() {
        val screen = classMain()
        val add = addClassDialog(screen)
        assertTrue(AppDriver.idleUntil { screen.shows("Class 3-1") && screen.shows("Class 4-2") })
        // The grade field opens the drop-down, and pick(4) chooses its fifth entry, which shows as
        // "Grade 5".
        add.view().findViewById<View>(R.id.tv_checked_grade).performClick()
        pick(4)
        add.type(R.id.et_class_name_inner, "Class 5-3")
        add.tap("Confirm")
        assertTrue(AppDriver.idleUntil { screen.shows("Class 5-3") && screen.shows("Grade 5") })
        // The pupils tab's class picker offers it too.
        screen.tap("Pupils")
        screen.tap("Grade 3 Class 3-1")
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val choices = popup.contentView.findViewById<ListView>(R.id.list_popup).adapter
        // The picker's entries join grade and class name with no separator; the new class is
        // expected as the last entry.
        assertTrue(AppDriver.idleUntil { choices.getItem(choices.count - 1) == "Grade 5Class 5-3" })
    }

    @Test
    fun dialogsTurnedWithTheScreenCloseAndOpenAgain() {
        // A var, because recreate returns a new activity and later taps must go to it.
        var screen: Activity = classMain()
        // Each dialog, open as the screen turns, closes (what it was given is gone) and opens again.
        fun turned(field: Int) {
            screen = AppDriver.recreate(screen)
            // Passes only once no showing dialog still holds the field.
            assertTrue(AppDriver.idleUntil { ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(field) != null } })
        }
        // Each button is paired with a view id found only in the dialog that button opens.
        for ((button, field) in listOf("Add pupils" to R.id.et_name_single_add, "Add group" to R.id.et_group_name)) {
            screen.tap(button)
            dialog(field)
            turned(field)
            screen.tap(button)
            dialog(field)
        }
        addClassDialog(screen)
        turned(R.id.tv_checked_grade)
        addClassDialog(screen)
    }

    @Test
    fun aClassNeedsAGrade() {
        val add = addClassDialog(classMain())
        add.type(R.id.et_class_name_inner, "Class 5-3")
        add.tap("Confirm")
        // The dialog stays open after Confirm without a grade, so the entry can be corrected.
        assertTrue(toastIs("请选择年级"))
        assertTrue(add.isShowing)
    }

    @Test
    fun pupilsAreRemovedMovedAndReset() {
        val screen = classMain()
        // Remove Chen Jing.
        screen.row("Chen Jing").findViewById<CheckBox>(R.id.cb_item_student).performClick()
        screen.tap("Remove")
        // The confirmation comes as a separate dialog; its positive button commits the removal.
        dialog(R.id.btn_positive).view().findViewById<View>(R.id.btn_positive).performClick()
        assertTrue(AppDriver.idleUntil { !screen.shows("Chen Jing") })
        // Move Zhao Lei to Class 4-2.
        screen.row("Zhao Lei").findViewById<View>(R.id.tv_change_class).performClick()
        AppDriver.idle()
        val move = dialog(R.id.tv_checked_class)
        move.view().findViewById<View>(R.id.tv_checked_class).performClick()
        // The second entry of the move dialog's class list is the target class.
        pick(1)
        move.tap("Confirm")
        assertTrue(AppDriver.idleUntil { !screen.shows("Zhao Lei") })
        screen.tap("Grade 3 Class 3-1")
        // Switching the class picker to its second entry shows that class, where the moved pupil
        // now appears next to Liu Yang.
        pick(1)
        assertTrue(AppDriver.idleUntil { screen.shows("Zhao Lei") && screen.shows("Liu Yang") })
        // Reset Liu Yang's password.
        screen.row("Liu Yang").findViewById<View>(R.id.tv_reset_item_student).performClick()
        dialog(R.id.btn_positive).view().findViewById<View>(R.id.btn_positive).performClick()
        assertTrue(toastIs("重置密码成功"))
    }

    @Test
    fun removingNeedsASelectedPupil() {
        val screen = classMain()
        screen.tap("Remove")
        // With no pupil ticked, Remove only warns and opens no confirmation.
        assertTrue(toastIs(screen.getString(R.string.classmanagement_warning_student_empty)))
    }

    @Test
    fun onePupilAndThenSeveralAreAdded() {
        val screen = classMain()
        screen.tap("Add pupils")
        val add = dialog(R.id.et_name_single_add)
        // The ids are used as they stand: the account goes into et_name_single_add and the shown
        // name into et_pw_single_add, and the list then shows both.
        add.type(R.id.et_name_single_add, "s3001")
        add.type(R.id.et_pw_single_add, "Zhou Qiang")
        add.tap("Add")
        assertTrue(AppDriver.idleUntil { screen.shows("Zhou Qiang") && screen.shows("s3001") })
        // Without the pause, the second "Add pupils" tap would fall inside the button's guard and
        // be dropped.
        pause()
        screen.tap("Add pupils")
        val several = dialog(R.id.switch_add_student)
        several.view().findViewById<View>(R.id.switch_add_student).performClick()
        AppDriver.idle()
        several.type(R.id.et_count_multi_add, "2")
        several.tap("Add")
        // Six is the class's three seeded pupils (the group test's 2 + 1) plus one and then two
        // added. A missing adapter counts as zero, so the wait goes on.
        assertTrue(AppDriver.idleUntil { (screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_student).adapter?.itemCount ?: 0) == 6 })
    }

    @Test
    fun aPupilNeedsAnAccountThatIsNotTaken() {
        val screen = classMain()
        screen.tap("Add pupils")
        val add = dialog(R.id.et_name_single_add)
        val button = add.view().findViewById<View>(R.id.btn_positive_single_add)
        add.type(R.id.et_name_single_add, "   ")
        // An account of spaces only keeps Add disabled, so blank input is treated as empty.
        assertFalse(button.isEnabled)
        add.type(R.id.et_name_single_add, "s2004")
        assertTrue(button.isEnabled)
        add.tap("Add")
        // s2004 is an account that is already taken, so Add is enabled but the backend refuses it
        // with this toast.
        assertTrue(toastIs("The pupil account s2004 already exists"))
    }

    @Test
    fun aGroupIsAddedAdjustedAndRemoved() {
        val screen = classMain()
        screen.tap("Add group")
        val add = dialog(R.id.et_group_name)
        add.type(R.id.et_group_name, "Red team")
        add.view().let { card ->
            card.find("Wang Xiaoming")!!.let { (it.parent as View).findViewById<CheckBox>(R.id.cb_item_student).performClick() }
            card.find("Zhao Lei")!!.let { (it.parent as View).findViewById<CheckBox>(R.id.cb_item_student).performClick() }
        }
        add.tap("Confirm")
        // Both labels carry member counts: two in the group and the class's one remaining pupil
        // outside it.
        assertTrue(AppDriver.idleUntil { screen.shows("Red team（2人）") && screen.shows("未分组（1人）") })
        // Adjust: Zhao Lei leaves the group.
        (screen.window.decorView.find("Red team（2人）")!!.parent as View).findViewById<View>(R.id.iv_edit).performClick()
        AppDriver.idle()
        val edit = dialog(R.id.et_group_name)
        edit.view().find("Zhao Lei")!!.let { (it.parent as View).findViewById<CheckBox>(R.id.cb_item_student).performClick() }
        edit.tap("Confirm")
        // Unticking moves one pupil out: the group goes from 2 to 1 and the ungrouped count from 1
        // to 2.
        assertTrue(AppDriver.idleUntil { screen.shows("Red team（1人）") && screen.shows("未分组（2人）") })
        // Remove it.
        pause()
        (screen.window.decorView.find("Red team（1人）")!!.parent as View).findViewById<View>(R.id.iv_edit).performClick()
        AppDriver.idle()
        dialog(R.id.btn_delete).tap("Remove group")
        dialog(R.id.btn_positive).view().findViewById<View>(R.id.btn_positive).performClick()
        // Once the group is removed its pupils stay in the class, so Wang Xiaoming still shows.
        assertTrue(AppDriver.idleUntil { !screen.shows("Red team（1人）") && screen.shows("Wang Xiaoming") })
    }

    @Test
    fun aLicenceIsGivenAndReturnedAndTheRecordsShowIt() {
        val screen = classMain()
        screen.row("Zhao Lei").findViewById<View>(R.id.tv_config_clearance).performClick()
        assertTrue(AppDriver.idleUntil { screen.shows("Zhao Lei-Course licences") && screen.shows("Memory training") })
        // One give moves 2.0: left goes from 7.0 to 5.0 and given from 1 to 3, and the button
        // turns to "Return".
        assertTrue(AppDriver.idleUntil { screen.shows("Licences left: 7.0, given: 1") })
        (screen.window.decorView.find("Memory training")!!.parent as View).findViewById<View>(R.id.btn_operation).performClick()
        assertTrue(toastIs("Licence given"))
        assertTrue(AppDriver.idleUntil { screen.shows("Licences left: 5.0, given: 3") && screen.shows("Return") })
        pause()
        (screen.window.decorView.find("Memory training")!!.parent as View).findViewById<View>(R.id.btn_operation).performClick()
        assertTrue(toastIs("Licence returned"))
        // Returning restores both figures, 7.0 and 1.
        assertTrue(AppDriver.idleUntil { screen.shows("Licences left: 7.0, given: 1") })
        // The records: newest first.
        screen.findViewById<View>(R.id.chip_clearance).performClick()
        // Kept in a value so that a failure reports the screen's visible text.
        val records = AppDriver.idleUntil { screen.shows("Licence records") && screen.shows("Returned") && screen.shows("+2.0") && screen.shows("-2.0") }
        assertTrue(AppDriver.visibleText(screen).toString(), records)
    }

    @Test
    fun theSchoolGivesNoLicenceItHasNot() {
        val screen = classMain()
        screen.row("Zhao Lei").findViewById<View>(R.id.tv_config_clearance).performClick()
        assertTrue(AppDriver.idleUntil { screen.shows("Relaxation course") })
        (screen.window.decorView.find("Relaxation course")!!.parent as View).findViewById<View>(R.id.btn_operation).performClick()
        assertTrue(toastIs("The school has no licences left for Relaxation course"))
        // The refusal leaves the pupil's figures unchanged.
        assertTrue(AppDriver.idleUntil { screen.shows("Licences left: 7.0, given: 1") })
    }
}
