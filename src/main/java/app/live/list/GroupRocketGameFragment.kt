/*
 * Runs the group rocket screen. Students go in a 17-column grid, and live student updates go to a
 * LiveDataDispatcher that holds this fragment. A ReportDialog opens first; its callback starts the
 * activity's countdown. The public maps of views, start positions and focus sums are shared with
 * the package's handlers, which look up a student's rocket by username and move it to coordinates
 * from computeRocketPosition. That method depends on the flight-area bounds being set beforehand.
 * When onRoundStart runs, updates stop, the background ends, and a leaderboard shows the top three
 * focus sums; its Next button finishes the activity.
 */
package app.live.list

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.RocketStudentAdapter
import app.observer.LiveDataDispatcher
import chart.LeaderboardDialog
import kotlinx.android.synthetic.main.course_fragment_rocket_group_game.*
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.jalrivia.course.game.rocket.widget.StudentRocketView
import tech.velvivan.jalrivia.teacher.R
import ui.dialog.ReportDialog

class GroupRocketGameFragment : BaseCourseFragment() {

    companion object {
        private const val DEFAULT_INT = 0
    }

    /**
     * One student's display name and focus total; getSortedStudents ranks these by sum.
     */
    data class FocusSumData(
        val name: String?,
        val sum: Int)

    /**
     * Sorts (key, FocusSumData) pairs by sum, largest first; elements must be such pairs or the
     * casts throw.
     */
    class FocusSumComparator<T>: Comparator<T> {
        override fun compare(p0: T, p1: T): Int {
            val o1 = (p0 as Pair<String, FocusSumData>).second
            val o2 = (p1 as Pair<String, FocusSumData>).second

            // With sums 5 for p0 and 9 for p1, compareValues(9, 5) is positive, so the 9 entry
            // sorts first.
            return compareValues(o2.sum, o1.sum)
        }

    }

    // bounds for rocket view
    private var originX = DEFAULT_INT
    /**
     * Screen origin of the flight area; computeRocketPosition adds its x and y offsets to these.
     */
    private var originY = DEFAULT_INT
    private var stepX = DEFAULT_INT // width of the x axis, split into 10 steps
    private var rangeY = DEFAULT_INT // length of path to fly on y axis

    /**
     * Only getSortedStudents reads this in this class.
     */
    val focusSumByName: MutableMap<String, FocusSumData> = hashMapOf()
    /**
     * Insertion-ordered start positions; OnlineStatusHandler sends rockets back to these when a
     * student settles or leaves.
     */
    val rocketPositions: MutableMap<String, IntArray> = linkedMapOf()
    /**
     * Handlers look rockets up here by username and silently skip any username without an entry.
     */
    val rocketViews: MutableMap<String, StudentRocketView> = linkedMapOf()

    /**
     * Returns at most three pairs; equal sums keep the hash map's unspecified order, since the
     * sort is stable.
     */
    fun getSortedStudents() = focusSumByName.toList().sortedWith(FocusSumComparator()).take(3)

    /**
     * Set true on resume and on stop, and false on pause and at round start.
     */
    var isSurfaceActive: Boolean = false

    // x follows the progress, y the focus value between maxFocus and minFocus; y is centred when the range is empty
    fun computeRocketPosition(progress: Int, focusValue: Int, maxFocus: Int, minFocus: Int): IntArray {
        // Example: originX 40, stepX 1000, progress 3 gives 40 + 3000 / 10 = 340; progress 10
        // reaches the far edge.
        val xPos = originX + stepX * progress / 10f
        val yPos =
            if ((maxFocus - minFocus).toFloat() == 0f)
                originY + rangeY / 2f
            else
                originY + rangeY * (maxFocus - focusValue) / (maxFocus - minFocus).toFloat()
        // toInt truncates the fractional pixel toward zero.
        return intArrayOf(xPos.toInt(), yPos.toInt())
    }

    /**
     * Backing store for constraintSet; it stays null until first read.
     */
    private var constraintLayout: androidx.constraintlayout.widget.ConstraintSet? = null

    lateinit var groupAdapter: RocketStudentAdapter

    /**
     * Kept so that onRoundStart can unregister this same observer instance.
     */
    private lateinit var groupStudentDataObserver: Observer<in List<LiveStudentData>>

    var students: List<LiveStudentData> = emptyList()

    // The laid-out flight area, set by RunnableTask: its screen origin, its width (the x axis) and
    // the height rockets may fly (the top 130 dp excluded).
    var flightAreaX: Int by this::originX
    /**
     * These delegate straight to the private bound fields, so writing them changes what
     * computeRocketPosition returns.
     */
    var flightAreaY: Int by this::originY
    var flightAreaWidth: Int by this::stepX
    var flightAreaHeight: Int by this::rangeY

    /** The students' start positions, by username. */
    val studentPositions: MutableMap<String, IntArray> get() = rocketPositions

    /**
     * The first read creates an empty ConstraintSet and caches it; the setter replaces the cached
     * one.
     */
    var constraintSet: androidx.constraintlayout.widget.ConstraintSet
        get() = constraintLayout ?: androidx.constraintlayout.widget.ConstraintSet().also { constraintLayout = it }
        set(value) {
            constraintLayout = value
        }

    /** The fire view placed at each student's start position, by username. */
    val fireViews: MutableMap<String, tech.velvivan.jalrivia.course.game.rocket.widget.RocketFireView> = linkedMapOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = GridLayoutManager(requireContext(), 17)
        list_students.layoutManager = layoutManager
        list_students.setHasFixedSize(true)

        groupAdapter = RocketStudentAdapter(requireContext())
        list_students.adapter = groupAdapter

        // The observer is tied to viewLifecycleOwner, so LiveData drops it when the view is
        // destroyed.
        groupStudentDataObserver = LiveDataDispatcher(this)
        getGameViewModel().liveStudents.observe(this.viewLifecycleOwner, groupStudentDataObserver)

        // Shown as soon as the view exists; its ActivityFinishHandler starts the activity's
        // countdown.
        ReportDialog(requireContext(), ActivityFinishHandler(this)).show()
    }

    override fun onResumeGame() {
        isSurfaceActive = true
        surfaceview_background.onGameResumed()
    }

    override fun onPauseGame() {
        isSurfaceActive = false
        surfaceview_background.onGamePaused()
    }

    override fun onStopGame() {
        // Unlike the single-rocket screen, stopping here marks the surface active and starts the
        // background.
        isSurfaceActive = true
        surfaceview_background.onGameStarted()
    }

    override fun getLayoutId() = R.layout.course_fragment_rocket_group_game

    override fun onRoundStart() {
        // Unregistered first, so no further student updates reach the dispatcher while the
        // leaderboard shows.
        getGameViewModel().liveStudents.removeObserver(groupStudentDataObserver)
        surfaceview_background.onGameEnded()
        isSurfaceActive = false
        showLeadboard()
    }

    private fun showLeadboard() {
        val leaderboardDialog = LeaderboardDialog(requireContext())
        getSortedStudents().forEachIndexed { index, item ->
            val username = item.second.name.orEmpty()
            val view = leaderboardDialog.view
            // Indices 0 to 2 cover every entry, because getSortedStudents returns at most three.
            when (index) {
                0 -> view.findViewById<AppCompatTextView>(R.id.text_rank_first).text = username
                1 -> view.findViewById<AppCompatTextView>(R.id.text_rank_second).text = username
                2 -> view.findViewById<AppCompatTextView>(R.id.text_rank_third).text = username
            }
        }
        leaderboardDialog.setNextClickListener {
            requireActivity().finishAfterTransition()
        }
        leaderboardDialog.show()
    }
}
