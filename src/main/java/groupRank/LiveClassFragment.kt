/*
 * Shows a screen with two buttons that start a live class of type Agora or Focus, and ignores
 * repeat taps on each button within one second. navigateToLiveClass asks the live class service
 * whether live is enabled. If it is, LiveClassActivity opens directly. Otherwise the chosen type
 * is written to the Koin-injected repository and LiveClassStarterActivity is opened.
 */
package groupRank

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.di5.LiveClassController
import com.alibaba.android.arouter.facade.annotation.Route
import componentbase.focusstats.LiveClassRepository
import org.koin.android.ext.android.inject
import service.ServiceLocator
import tech.velvivan.jalrivia.liveclass.data.models.LiveClassType
import tech.velvivan.jalrivia.liveclass.ui.activities.LiveClassActivity
import tech.velvivan.jalrivia.liveclass.ui.activities.LiveClassStarterActivity
import tech.velvivan.jalrivia.teacher.R

@Route(path = "/liveclass/entry")
class LiveClassFragment : BaseFragment() {
    private val stateViewModel: LiveClassRepository by inject()
    private val controlViewModel: LiveClassController by inject()

    private fun navigateToLiveClass(liveClassType: LiveClassType) {
        // When live is already enabled, the requested type is not stored in the repository at all.
        if (ServiceLocator.liveClassService.isLiveEnabled()) {
            val context = requireContext()
            context.startActivity(Intent(context, LiveClassActivity::class.java))
        } else {
            // The type is stored before startActivity so that it is already in the repository when
            // the starter activity is created.
            stateViewModel.liveClassType = liveClassType
            val context = requireContext()
            context.startActivity(Intent(context, LiveClassStarterActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int = R.layout.liveclass_fragment_main

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(R.id.btn_start_agora).setOnClickListener(
            object: View.OnClickListener {
                // Each listener keeps its own timestamp, so the two buttons are throttled
                // separately: a tap on Agora never blocks a tap on Focus.
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    val nowTime = System.currentTimeMillis()
                    // The check is strictly greater than 1000 ms. For example, with the last
                    // accepted tap at 5000 and a new one at 5900, the difference of 900 fails and
                    // the tap is dropped.
                    if (nowTime - lastClickTime > 1000) {
                        lastClickTime = nowTime
                        navigateToLiveClass(LiveClassType.Agora)
                    }
                }
            }
        )
        requireView().findViewById<View>(R.id.btn_start_focus).setOnClickListener(
            object: View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    val nowTime = System.currentTimeMillis()
                    if (nowTime - lastClickTime > 1000) {
                        lastClickTime = nowTime
                        navigateToLiveClass(LiveClassType.Focus)
                    }
                }
            }
        )
    }
}
