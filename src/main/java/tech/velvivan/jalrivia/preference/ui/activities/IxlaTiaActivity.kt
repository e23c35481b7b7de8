/*
 * Builds the award pool screen: a three-column grid of awards and a tabbed list of coin-consume
 * messages, with controls chosen by whether the view model reports a teacher account. Adapter
 * callbacks turn taps into confirmation dialogs, edit dialogs, image previews or view-model calls.
 * Ten LiveData streams are each bound to an IxlaTiaObserver with its own index, and
 * viewModel.reset() runs only after all of them are wired. While isRefreshing is true, the
 * activity also swallows touches over the message card.
 */
package tech.velvivan.jalrivia.preference.ui.activities

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.preference.actions.AwardEditSubmitAction
import app.preference.actions.IxlaTiaObserver
import app.preference.actions.ExchangeAwardAction
import app.preference.actions.SelectableOptionAdapter
import app.preference.actions.ShowRewardFragmentAction
import app.preference2.AwardAdapter
import app.preference2.CoinConsumeAdapter
import award.MessageTab
import award.coinCount
import app.ixlatia.IxlaTiaViewModel
import app.ixlatia.WantAwardContinuation
import app.base.BaseActivity
import classmanagement.dialog.CheckedChangeListener
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.google.android.material.card.MaterialCardView
import dialog.BaseAlertDialog
import dialog.ImagePickerDialog
import preference.dialog.PreferenceImageDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.productdialog.EditAwardDialog
import tech.velvivan.base.ui.widget.DataTabLayout
import tech.velvivan.jalrivia.teacher.R

class IxlaTiaActivity : BaseActivity() {

    companion object {
        const val INITIAL_FLAG = 0

        const val DEFAULT_VALUE = 0
    }

    val viewModel: IxlaTiaViewModel by viewModel()

    /**
     * Tab filters for non-teacher accounts; teachers get confirmFilters instead. Both lists start
     * with ALL, which the tab adapter's initial index 0 selects.
     */
    private val studentFilters: List<MessageTab> by lazy { listOf(MessageTab.ALL, MessageTab.STUDENT) }

    private val confirmFilters: List<MessageTab> by lazy { listOf(MessageTab.ALL, MessageTab.WAIT_CONFIRM) }

    var awardAdapter: AwardAdapter? = null

    /**
     * Holds the last add or edit dialog opened, exposed read-only through editAwardDialog; each
     * new dialog replaces the reference.
     */
    var exchangeDialog: EditAwardDialog? = null

    var consumeAdapter: CoinConsumeAdapter? = null

    val editAwardDialog: EditAwardDialog? get() = exchangeDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preference_activity_award_pool)
        hideNorvoTor()

        // Teachers get the add button and the minus checkbox but no coin card; other accounts get
        // only the coin card.
        val userEnabled = viewModel.isTeacherAccount
        findViewById<AppCompatImageView>(R.id.image_add).visibility =
            if (userEnabled) View.VISIBLE else View.GONE
        findViewById<AppCompatCheckBox>(R.id.checkbox_minus).visibility =
            if (userEnabled) View.VISIBLE else View.GONE
        findViewById<MaterialCardView>(R.id.card_coin_count).visibility =
            if (!userEnabled) View.VISIBLE else View.GONE

        if (userEnabled) {
            findViewById<AppCompatCheckBox>(R.id.checkbox_minus)
                .setOnCheckedChangeListener(CheckedChangeListener(this@IxlaTiaActivity))
            findViewById<AppCompatImageView>(R.id.image_add)
                .setOnClickListener(DebouncedClickListener(1000, this@IxlaTiaActivity))
        }

        // Load Awards
        findViewById<RecyclerView>(R.id.list_award).layoutManager =
            GridLayoutManager(this, 3)
        awardAdapter = AwardAdapter(
            this,
            isAdmin = viewModel.isRefreshing.value ?: false,
            isEditable = viewModel.isTeacherAccount,
            onExchangeClick = {
                val orderState = viewModel.orderState.value?.coinCount ?: INITIAL_FLAG
                if (it.coin > orderState) {
                    Toast.makeText(this, R.string.preference_lack_coin_alert, Toast.LENGTH_SHORT).show()
                } else {
                    BaseAlertDialog(
                        this,
                        meta = getString(
                            R.string.preference_confirm_exchange,
                            orderState,
                            it.coin
                        ),
                        leftAction = ExchangeAwardAction(
                            this,
                            it
                        ),
                        cancelable = false
                    ).show()
                }
            },

            onWantClick = {
                viewModel.launch(block = WantAwardContinuation(viewModel, it, WantAwardSuccessToast(this), null))
            },
            onItemClick = {
                exchangeDialog = EditAwardDialog(
                    this,
                    award = it,
                    onConfirm = AwardEditSubmitAction(this, it),
                    onImageClick = ShowRewardFragmentAction(this)
                ).also {
                    it.show()
                }
            },
            onAdminItemClick = {
                BaseAlertDialog(
                    this,
                    metaId = R.string.preference_dialog_delete_award,
                    leftAction = ConsumeAwardAction(this, it),
                    cancelable = false
                ).show()
            },
            onImageClick = {
                val url = it.image
                val imageDialogFragment = PreferenceImageDialogFragment()
                val bundle = Bundle().also {
                    // The preview fragment gets the URL from its arguments under the image_url
                    // key, and it is shown with its simple class name as the tag.
                    it.putString("image_url", url)
                }
                imageDialogFragment.arguments = bundle
                imageDialogFragment.show(
                    supportFragmentManager,
                    PreferenceImageDialogFragment::class.java.simpleName
                )
            }
        ).also {
            findViewById<RecyclerView>(R.id.list_award).adapter = it
        }

        // Add tabs for receive history
        findViewById<DataTabLayout>(R.id.tab_message_group).setAdapter(
            SelectableOptionAdapter(
                this,
                if (viewModel.isTeacherAccount) confirmFilters else studentFilters,
                0,
                onOptionSelected = {
                    viewModel.messageTab.value = it
                    // Dismiss the swipeLayout whenever switch the tab
                    consumeAdapter?.viewBinderHelper = ViewBinderHelper().also { it.setOpenOnlyOne(true) }
                }
            )
        )

        // Load consume message
        findViewById<RecyclerView>(R.id.list_consume).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // This is assigned after the tab adapter is set up, and the tab callback reaches it
        // through a safe call. A tab selection that fires before this point changes messageTab but
        // does not replace the swipe helper. Cancelling asks for confirmation first, while
        // confirming calls confirmConsume directly.
        consumeAdapter = CoinConsumeAdapter(
            this,
            onCancelClick = { item ->
                BaseAlertDialog(
                    this,
                    metaId = R.string.preference_dialog_cancel_consume,
                    leftAction = ConsumeAwardLauncher(this, item),
                    cancelable = false
                ).show()
            },
            onConfirmClick = {
                viewModel.confirmConsume(it, true, ConsumeSuccessToast(this))
            }
        ).also {
            findViewById<RecyclerView>(R.id.list_consume).adapter = it
        }

        // Observe view model state
        viewModel.isRefreshing.observe(this, IxlaTiaObserver(this, 1))
        // Like isRefreshing above, each stream gets its own observer, told apart only by an index
        // from 0 to 9 and tied to this activity's lifecycle.
        viewModel.orderState.observe(this, IxlaTiaObserver(this, 2))
        viewModel.awardList.observe(this, IxlaTiaObserver(this, 3))
        viewModel.confirmResult.observe(this, IxlaTiaObserver(this, 4))
        viewModel.consumeMessages.observe(this, IxlaTiaObserver(this, 5))
        viewModel.isListEmpty.observe(this, IxlaTiaObserver(this, 6))
        viewModel.fetchLoading.observe(this, IxlaTiaObserver(this, 7))
        viewModel.progress.observe(this, IxlaTiaObserver(this, 8))
        viewModel.errorMessage.observe(this, IxlaTiaObserver(this, 9))
        viewModel.messageTab.observe(this, IxlaTiaObserver(this, 0))

        // Runs last, once every observer is registered, so the state it sets reaches the views
        // through them.
        viewModel.reset()
    }

    /**
     * Opens a blank EditAwardDialog and drops any click that comes within intervalTime
     * milliseconds of the last accepted one.
     */
    private class DebouncedClickListener(
        private val intervalTime: Long,
        private val activity: IxlaTiaActivity
    ) : View.OnClickListener {

        /**
         * Starts at 0, so the first click always passes.
         */
        private var lastClickTime: Long = 0

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // The check is strictly greater. With 1000 ms and an accepted click at 5000, clicks at
            // 5600 and 6000 are dropped and one at 6001 is accepted. Dropped clicks do not move
            // lastClickTime.
            if (currentTime - lastClickTime > intervalTime) {
                lastClickTime = currentTime
                // Passing null for both award and awardInfo is what separates this path from the
                // edit path in onItemClick; the dialog is still stored in exchangeDialog.
                activity.let {
                    // Add an Award to the list
                    it.exchangeDialog = EditAwardDialog(
                        it,
                        award = null,
                        onConfirm = AwardEditSubmitAction(activity = it, awardInfo = null),
                        onImageClick = ShowRewardFragmentAction(it)
                    ).also {
                        it.show()
                    }
                }
            }
        }
    }

    /**
     * Created on first access and then reused, so a single ImagePickerDialog serves the activity.
     */
    val dialogConfigLazy by lazy {
        ImagePickerDialog(
            onImageSaved = ImagePickedHandler(this@IxlaTiaActivity)
        )
    }

    // Check whether the touch event is within the area of the message card
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The hit test runs only while isRefreshing is true; otherwise every touch goes through
        // normally.
        val isInMessageCard = if (viewModel.isRefreshing.value == true) {
            val messageCard = findViewById<MaterialCardView>(R.id.card_message)
            val rect = Rect()
            val location = IntArray(2)
            // Screen position plus measured size puts the card's bounds in the same space as rawX
            // and rawY. For example, a card at (40, 300) measuring 600 by 200 spans x 40–640 and y
            // 300–500.
            messageCard.getLocationOnScreen(location)
            rect.set(
                location[0],
                location[1],
                location[0] + messageCard.measuredWidth,
                location[1] + messageCard.measuredHeight
            )
            // Rect.contains includes the left and top edges but not the right and bottom, so x 640
            // falls outside; a null event never counts as inside.
            ev != null && rect.contains(ev.rawX.toInt(), ev.rawY.toInt())
        } else {
            false
        }

        // Touches inside the message card are consumed here; all others are dispatched normally
        return if (!isInMessageCard) {
            super.dispatchTouchEvent(ev)
        } else {
            // Skipping super means no view in the window receives the event.
            true
        }
    }
}
