/*
 * Drives the preference menu page. It fills a vertical list from the view model's menu messages,
 * binds user data and view-model flags to the header views, and offers a code scanner. A scan
 * launches CodeScannerActivity with request code 1. onActivityResult then reads the SCAN_RESULT
 * extra and passes it to verifyCertificate in the view model's scope. Observers and the
 * scanner-icon pulse loop are tied to the view lifecycle, so they stop when the view is destroyed.
 */
package preference.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ixlatia.MessageViewModel
import app.base.BaseFragment
import app.locator.ServiceLocator
import app.log.Logs
import app.observer.MenuListObserver
import app.preference2.PreferenceMenuAdapter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import divider.DividerItemDecoration as ListDividerDecoration
import kotlinx.android.synthetic.main.preference_fragment_main.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.preference.ui.activities.CodeScannerActivity
import tech.velvivan.jalrivia.teacher.R

/**
 * Menu page
 *
 */
@Route(path = "/preference/entry")
class PreferenceFragment : BaseFragment() {
    
    /**
     * Resolved through Koin on first access and reused afterwards. The synchronized lazy makes
     * concurrent first reads share one instance.
     */
    val viewModel: MessageViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<MessageViewModel>()
    }
    
    override fun getLayoutResId(): Int {
        return R.layout.preference_fragment_main
    }
    
    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK together with request code 1, the code CodeScanClickListener uses, is
        // handled; every other result is ignored.
        if (Activity.RESULT_OK == resultCode && requestCode == 1) {
            Logs.debug("PreferenceFragment, onActivityResult data = $data")
            // A missing intent or extra gives an empty string, which is still sent to
            // verifyCertificate.
            val qrCode = data?.getStringExtra("SCAN_RESULT") ?: ""
            val viewModel = this.viewModel
            // Launched in viewModelScope, so verification is not cancelled with this view and only
            // stops when the view model is cleared.
            viewModel.viewModelScope.launch {
                viewModel.verifyCertificate(qrCode)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list_preference.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Both dimension resources are pixel floats, truncated by toInt before they reach the
            // divider decoration.
            addItemDecoration(
                ListDividerDecoration(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    this@PreferenceFragment.resources.getDimension(R.dimen.base_divider_width).toInt(),
                    this@PreferenceFragment.resources.getDimension(R.dimen.base_medium_size)
                        .toInt(),
                    false
                )
            )
            // With no item animator, list updates apply without change animations.
            itemAnimator = null
        }

        val adapter = PreferenceMenuAdapter(requireContext())
        list_preference.adapter = adapter

        // Username and avatar share one listener class and are told apart only by the index passed
        // in.
        text_username.setOnClickListener(PreferenceClickListener(this, 0))
        img_avatar.setOnClickListener(PreferenceClickListener(this, 1))

        (ServiceLocator.userService.userLiveData).observe(
            this.viewLifecycleOwner,
            PreferenceObserver(this, 0)
        )
        // Every observer here uses viewLifecycleOwner. Each one is removed when the view is
        // destroyed and registered again when onViewCreated runs for a new view.
        viewModel.verifyingCode.observe(
            this.viewLifecycleOwner,
            PreferenceObserver(this, 1)
        )
        // Menu message lists reach the adapter through MenuListObserver.
        viewModel.menu.messages.observe(this.viewLifecycleOwner, MenuListObserver(adapter))
        viewModel.checkedFlag.observe(
            this.viewLifecycleOwner,
            PreferenceObserver(this, 2)
        )

        // Clicks within 1000 ms of the last accepted one are ignored.
        flow_code_scanner.setOnClickListener(CodeScanClickListener(1000L, this))

        // pulse the scanner icon twice, then wait, while the page is resumed
        val lifecycleOwner = this
        // Tied to the view's lifecycle, not the fragment's. While resumed, one cycle takes 3 × 200
        // ms + 3000 ms = 3.6 s; otherwise the loop only waits 3 s and checks again.
        viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                // This check reads the fragment's own lifecycle, while the loop itself runs in the
                // view's scope.
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    // scaleX and scaleY go through the same view's animator, so each pair acts as
                    // one scale change on both axes.
                    iv_code_scanner.animate().scaleX(1.24.toFloat())
                    iv_code_scanner.animate().scaleY(1.24.toFloat())
                    delay(200L)
                    iv_code_scanner.animate().scaleX(1f)
                    iv_code_scanner.animate().scaleY(1f)
                    delay(200L)
                    iv_code_scanner.animate().scaleX(1.24.toFloat())
                    iv_code_scanner.animate().scaleY(1.24.toFloat())
                    delay(200L)
                    iv_code_scanner.animate().scaleX(1f)
                    iv_code_scanner.animate().scaleY(1f)
                }
                // Runs whether or not the page was resumed, so a paused page is checked again
                // every 3 s.
                delay(3000L)
            }
        }
    }

    /**
     * Debounces scanner clicks for each listener instance; the interval and the last accepted time
     * live only in this object.
     */
    class CodeScanClickListener constructor(
        private val mInterval: Long,
        private val fragment: PreferenceFragment
    ) : View.OnClickListener {
        /**
         * Starting at 0 lets the first click pass. Example with a 1000 ms interval: a click is
         * accepted at t. A click at t+800 is dropped, and so is one at t+1000, because the test is
         * strictly greater. A click at t+1001 opens the scanner.
         */
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - lastClickTime > mInterval) {
                // enough time has passed since the last handled click
                lastClickTime = currentClickTime
                val intent = Intent(fragment.requireContext(), CodeScannerActivity::class.java)
                // Request code 1 is the value onActivityResult checks before it reads the scan
                // result.
                fragment.startActivityForResult(intent, 1)
            }
        }
    }
}
