/*
 * Shows the live-class starter screen. A lazily built MainLayoutHolder inflates the layout and
 * looks up five required child views. onCreate reads binding for setContentView, which triggers
 * that inflation. It then routes back-icon clicks to a ClickDispatcher and subscribes three
 * LiveClassStarterObserver instances to the view model's LiveData.
 */
package tech.velvivan.jalrivia.liveclass.ui.activities

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.liveclass4.LiveClassStarterObserver
import app.capture.ClickDispatcher
import binding.MainLayoutHolder
import org.koin.androidx.viewmodel.ext.android.getViewModel
import tech.velvivan.base.ui.widget.DataTabLayout
import tech.velvivan.jalrivia.teacher.R
import app.liveclass.viewmodel.LiveClassStarterViewModel

class LiveClassStarterActivity : BaseActivity() {

    // Inflates the layout and binds its required child views, failing on the first missing one
    val binding: MainLayoutHolder by lazy {
        val view = layoutInflater.inflate(R.layout.liveclass_activity_starter, null, false)
        // missingId is set just before each lookup, so when a lookup returns null it already holds
        // that view's ID. For example, if btn_start and data_tab_category are found but list_plan
        // is not, the exception names list_plan.
        var missingId = R.id.btn_start
        val button = view.findViewById<AppCompatButton>(R.id.btn_start)
        if (button != null) {
            missingId = R.id.data_tab_category
            val categoryTab = view.findViewById<DataTabLayout>(R.id.data_tab_category)
            if (categoryTab != null) {
                missingId = R.id.list_plan
                val dataList = view.findViewById<RecyclerView>(R.id.list_plan)
                if (dataList != null) {
                    missingId = R.id.starter_ic_back
                    val imageView = view.findViewById<AppCompatImageView>(R.id.starter_ic_back)
                    if (imageView != null) {
                        missingId = R.id.tv_title
                        val title = view.findViewById<AppCompatTextView>(R.id.tv_title)
                        if (title != null) {
                            // The root is cast to ConstraintLayout, so a layout with a different
                            // root type fails here with ClassCastException rather than the
                            // NullPointerException below.
                            return@lazy MainLayoutHolder(
                                view as ConstraintLayout,
                                button,
                                categoryTab,
                                dataList,
                                imageView,
                                title
                            )
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full "package:type/entry" name for the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    val viewModel: LiveClassStarterViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<LiveClassStarterViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)

        // imageView holds the starter_ic_back view, and its clicks are handled by a
        // ClickDispatcher bound to this activity.
        binding.imageView.setOnClickListener(ClickDispatcher(this))

        // The activity is the lifecycle owner, so updates arrive only while it is started, and the
        // observers are removed when it is destroyed.
        viewModel.liveClassState.observe(this, LiveClassStarterObserver(this, 0))
        viewModel.groupCourses.observe(this, LiveClassStarterObserver(this, 1))
        viewModel.teachingPlans.observe(this, LiveClassStarterObserver(this, 2))
    }
}
