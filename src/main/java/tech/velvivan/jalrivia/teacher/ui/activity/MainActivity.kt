package tech.velvivan.jalrivia.teacher.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.focus.ui.FocusMenuAdapter
import app.focus.ui.FocusMenuItem
import app.focus.ui.FocusMenuItems
import app.focus.ui.TrainingPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import groupRank.ClickDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import main.FocusMenuSelectAction
import main.MainActivityObserver
import main.MenuOvalClickListener
import main.MenuOvalScrollListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import services.ServiceLocator
import teacher.viewmodel.MainViewModel
import teacher.viewmodel.fetchMessageStatus
import teacher.viewmodel.initUserInfo
import tech.velvivan.componentbase.data.model.PromoteType
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.teacher.R

/**
 * Home screen: the focus menu on the left, one page per menu entry in pager_main, and the home
 * message card floating above them.
 */
@Route(path = "/app/main")
class MainActivity : BaseActivity() {

    val viewModel: MainViewModel by viewModel()

    /**
     * Auto-hide job of the message card now shown; a new message, a close or a click cancels it.
     */
    @JvmField
    var messageJob: Job? = null

    lateinit var focusMenuAdapter: FocusMenuAdapter

    /** Scratch array for getLocationOnScreen while moving the menu oval. */
    val ovalLocation = IntArray(2)

    /** Route of each page of pager_main, in menu order. */
    val focusPathArray: Array<String> = FocusMenuItems.ITEMS.map { it.path }.toTypedArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        focusMenuAdapter = FocusMenuAdapter(this, FocusMenuItems.ITEMS, FocusMenuSelectAction(this))
        findViewById<RecyclerView>(R.id.list_focus_menu).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = focusMenuAdapter
            addOnScrollListener(MenuOvalScrollListener(this@MainActivity))
        }
        findViewById<ViewPager2>(R.id.pager_main).apply {
            adapter = TrainingPagerAdapter(this@MainActivity, focusPathArray)
            // Pages change only through the menu, so the oval and the selected row stay in step.
            isUserInputEnabled = false
        }
        findViewById<AppCompatImageView>(R.id.iv_logo).setOnClickListener(MenuOvalClickListener(1000, this))
        findViewById<AppCompatTextView>(R.id.tv_school_name).setOnClickListener(ClickDispatcher(this))

        ServiceLocator.userService.userLiveData.observe(this, MainActivityObserver(this, 0))
        viewModel.hasPendingVideos.observe(this, MainActivityObserver(this, 1))
        viewModel.messageData.observe(this, MainActivityObserver(this, 2))
        ServiceLocator.preferenceService?.hasUnread()?.observe(this, MainActivityObserver(this, 3))

        lifecycleScope.launch { initUserInfo() }
        // The version check follows once the pending videos are known (MainActivityObserver 1).
        viewModel.fetchAndPreCacheVideo()
        animateOvalToPosition(focusMenuAdapter.selectedIndex)
        selectTab(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { selectTab(it) }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { fetchMessageStatus() }
        viewModel.fetchHomeFocusMessage()
    }

    /**
     * Marks the row at position as selected and moves the oval over it.
     */
    fun animateOvalToPosition(position: Int) {
        val previous = focusMenuAdapter.selectedIndex
        focusMenuAdapter.selectedIndex = position
        if (previous >= 0) focusMenuAdapter.notifyItemChanged(previous)
        focusMenuAdapter.notifyItemChanged(position)
        val list = findViewById<RecyclerView>(R.id.list_focus_menu)
        // Posted so that a row selected before the first layout is measured first.
        list.post {
            val row = list.layoutManager?.findViewByPosition(position) ?: return@post
            row.getLocationOnScreen(ovalLocation)
            findViewById<AppCompatImageView>(R.id.iv_menu_oval).animate()
                .y(ovalLocation[1].toFloat())
                .scaleY(1f)
        }
    }

    /**
     * Opens the tab named by the extras: a promote type or PROMOTE training opens Promote,
     * TRAINING opens Training; otherwise the current tab stays.
     */
    private fun selectTab(intent: Intent) {
        val trainingType = intent.getSerializableExtra("extra_training_type") as? TrainingType
        val promoteType = intent.getSerializableExtra("extra_promote_type") as? PromoteType
        val item = when {
            promoteType != null || trainingType == TrainingType.PROMOTE -> FocusMenuItem.PROMOTE
            trainingType == TrainingType.TRAINING -> FocusMenuItem.TRAINING
            else -> return
        }
        FocusMenuSelectAction(this).invoke(item, FocusMenuItems.ITEMS.indexOf(item))
    }
}
