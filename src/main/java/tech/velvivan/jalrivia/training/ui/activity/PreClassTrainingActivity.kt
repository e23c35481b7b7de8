/*
 * Hosts the pre-class training screen: a tab strip drives a view pager whose pages come from
 * TrainingPagerAdapter, while the view model's loading flag shows or hides a loading dialog. Both
 * training lists are requested once the views are set up.
 */
package tech.velvivan.jalrivia.training.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.focus.ui.TrainingPagerAdapter
import tab.TABS
import app.training3.TrainingTabAdapter
import tech.velvivan.base.ui.widget.DataTabLayout
import tech.velvivan.jalrivia.teacher.R
import app.training2.PreClassTrainingViewModel as PreClassTrainingViewModel2

/**
 * Registered under this path so the router can open the activity by path.
 */
@Route(path = "/training/pre_class_training")
class PreClassTrainingActivity : BaseActivity() {

    companion object {
        const val defaultCode = 0
    }

    private val viewModel by viewModel<PreClassTrainingViewModel2>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.training_activity_pre_class_training)
        hideNorvoTor()
        // toggleState is the lists' loading flag: the loading dialog shows while they load.
        viewModel.toggleState.observe(this, Observer {
            if (it == true) showLoadingDialog() else dismissLoadingDialog()
        })
        val tabAdapter = TrainingTabAdapter(this, TABS) {
            // Selecting a tab moves the pager to that tab's index.
            findViewById<ViewPager2>(R.id.pager_pre_training).setCurrentItem(it.index)
        }
        findViewById<DataTabLayout>(R.id.data_tab_pre_training).setAdapter(tabAdapter)
        findViewById<ViewPager2>(R.id.pager_pre_training).apply {
            // Swiping is off, so pages change only through the tabs.
            isUserInputEnabled = false
            adapter = TrainingPagerAdapter(this@PreClassTrainingActivity)
        }
        // 拉取一些训练列表
        viewModel.fetchPreTrainingList()
        viewModel.fetchDimensionTrainings()
    }
}
