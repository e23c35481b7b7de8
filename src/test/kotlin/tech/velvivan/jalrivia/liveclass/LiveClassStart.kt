package tech.velvivan.jalrivia.liveclass

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.focus.ui.FocusMenuItem
import tech.velvivan.jalrivia.liveclass.ui.activities.LiveClassActivity
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.AppDriver.openMenu
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity

// A live class started as the teacher starts one, for the tests that need one running.

/** The starter screen of [main]'s Live class tab, once it lists the first category's lesson plans. */
internal fun liveClassStarter(main: MainActivity = AppDriver.home()): Activity {
    main.openMenu(FocusMenuItem.LIVE_CLASS)
    main.findViewById<View>(R.id.btn_start_agora).performClick()
    val starter = AppDriver.open(AppDriver.nextStarted()!!)
    val plans = starter.findViewById<RecyclerView>(R.id.list_plan)
    check(AppDriver.idleUntil { (plans.adapter?.itemCount ?: 0) > 0 })
    return starter
}

/** The running class: started from the starter with its plan [plan], the service run, the class's pupils loaded. */
internal fun liveClass(plan: Int = 0, main: MainActivity = AppDriver.home()): LiveClassActivity {
    val starter = liveClassStarter(main)
    if (plan != 0) {
        val plans = starter.findViewById<RecyclerView>(R.id.list_plan)
        check(AppDriver.idleUntil { plans.findViewHolderForAdapterPosition(plan) != null })
        plans.findViewHolderForAdapterPosition(plan)!!.itemView.performClick()
        AppDriver.idle()
    }
    starter.findViewById<View>(R.id.btn_start).performClick()
    val live = AppDriver.open(AppDriver.nextStarted()!!) as LiveClassActivity
    AppDriver.runServices()
    check(AppDriver.idleUntil { live.findViewById<TextView>(R.id.text_students_count).text.toString() == "3" })
    return live
}

/** Wang Xiaoming's and Zhao Lei's pads, joined to the channel of Class 3-1 (id 11). */
internal fun twoPadsJoined(): List<Pad> =
    listOf(Pad(2001, "Wang Xiaoming", "13800000002", "JV20240001"), Pad(2002, "Zhao Lei", "s2002", "JV20240002")).onEach { it.join(11) }
