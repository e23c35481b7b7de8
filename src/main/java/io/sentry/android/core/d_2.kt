package io.sentry.android.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import classroom.report.AttentionDistribution
import game.race.RaceGroupItemView
import game.race.StudentListAdapter
import jalrivia.viewmodel.FenteraHybridViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import tech.velvivan.jalrivia.course.fentera.FenteraHybridActivity
import tech.velvivan.jalrivia.course.game.newrace.NewRaceGameActivity
import tech.velvivan.jalrivia.liveclass.ui.fragments.DistributionFragment
import tech.velvivan.jalrivia.liveclass.ui.widgets.LiveClassPieChart
import tech.velvivan.jalrivia.teacher.R

/**
 * Runnable shared by several posted / end actions; the constructor used fixes which one it runs
 * (kind), and first / second are cast back to the types that constructor stored.
 */
class d_2 : Runnable {
    val kind: Int
    val first: Any
    val second: Any

    /** Hands a game-data message from the web page to the view model, on the UI thread. */
    constructor(activity: FenteraHybridActivity, message: String) {
        kind = 0; first = activity; second = message
    }

    /** End action of a collected coin's shrink: the coin view is taken off the screen. */
    constructor(activity: NewRaceGameActivity, coin: View) {
        kind = 1; first = activity; second = coin
    }

    /** Posted for a newly added coin: once laid out, the coin grows in from its centre. */
    constructor(coin: ImageView, activity: NewRaceGameActivity) {
        kind = 2; first = coin; second = activity
    }

    /** Posted after the group view is inflated: binds the group's name and member list. */
    constructor(view: RaceGroupItemView, context: Context) {
        kind = 3; first = view; second = context
    }

    /** Posted after a name is bound: a name never takes more than one column's width. */
    constructor(textView: TextView, adapter: StudentListAdapter) {
        kind = 4; first = textView; second = adapter
    }

    /** Posted to the pie chart: rebuilds its slices from the distribution and animates them. */
    constructor(fragment: DistributionFragment, distribution: AttentionDistribution) {
        kind = 5; first = fragment; second = distribution
    }

    override fun run() {
        when (kind) {
            0 -> {
                val activity = first as FenteraHybridActivity
                activity.getViewModel<FenteraHybridViewModel>().uploadFenteraRecord(second as String)
            }
            1 -> {
                val coin = second as View
                (coin.parent as? ViewGroup)?.removeView(coin)
            }
            2 -> {
                val coin = first as ImageView
                coin.scaleX = 0f
                coin.scaleY = 0f
                coin.animate().scaleX(1f).scaleY(1f).setDuration(COIN_IN_DURATION).start()
            }
            3 -> {
                val view = first as RaceGroupItemView
                val context = second as Context
                view.findViewById<AppCompatTextView>(R.id.tv_group_name).text = view.groupData.groupName
                view.findViewById<RecyclerView>(R.id.list_students).apply {
                    layoutManager = GridLayoutManager(context, GROUP_COLUMNS)
                    adapter = StudentListAdapter(
                        data = view.groupData.members.toMutableList(),
                        columns = GROUP_COLUMNS
                    )
                }
            }
            4 -> {
                val textView = first as TextView
                val adapter = second as StudentListAdapter
                textView.maxWidth = adapter.recyclerView.width / adapter.columns
            }
            else -> {
                val fragment = first as DistributionFragment
                val distribution = second as AttentionDistribution
                val chart = fragment.requireView().findViewById<LiveClassPieChart>(R.id.pie_chart)
                chart.slices.clear()
                chart.addCounts(
                    distribution.highNumber,
                    distribution.mediumNumber,
                    distribution.lowNumber,
                    distribution.failureNumber
                )
                chart.startAnimation()
            }
        }
    }

    private companion object {
        const val COIN_IN_DURATION = 300L
        const val GROUP_COLUMNS = 2
    }
}
