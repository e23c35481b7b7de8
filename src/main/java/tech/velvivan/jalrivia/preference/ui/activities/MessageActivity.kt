/*
 * Shows the user's messages in a RecyclerView through MessageAdapter, fed by the messages LiveData
 * of MessageViewModel2. Tapping a message opens either a training course or promote content. An
 * unread message is then consumed through the view model and marked read in place so only its row
 * redraws. A confirmed dialog on the clear-read button calls clearReadMessage.
 */
package tech.velvivan.jalrivia.preference.ui.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.preference.actions.MessageObserver
import app.preference2.MessageAdapter
import app.ixlatia.MessageViewModel2
import app.ixlatia.clearReadMessage
import app.ixlatia.consumeMessage
import app.ixlatia.startCourse
import app.base.BaseActivity
import dialog.BaseAlertDialog
import focus.model.FocusMessage
import org.koin.androidx.viewmodel.ext.android.viewModel
import services.ServiceLocator
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.teacher.R

class MessageActivity : BaseActivity() {

    val viewModel: MessageViewModel2 by viewModel()
    /**
     * The adapter is assigned in onCreate before any row can be tapped; the item-click lambda
     * refers back to it to refresh rows.
     */
    lateinit var adapter: MessageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preference_activity_message)


        // MessageObserver gets this activity and a per-LiveData integer: 0 for loading, 1 for
        // empty and 2 for messages.
        viewModel.loading.observe(this, MessageObserver(this, 0))

        findViewById<RecyclerView>(R.id.message_list).layoutManager = LinearLayoutManager(this)

        // Messages whose trainingType is TRAINING start a course. Every other type opens promote
        // content by categoryId and contentId.
        adapter = MessageAdapter(context = this) { position: Int, msg: FocusMessage ->
            if (msg.trainingType == TrainingType.TRAINING) {
                viewModel.startCourse(msg, this@MessageActivity)
            } else {
                ServiceLocator.promoteService.openPromote(
                    this,
                    msg.categoryId,
                    msg.contentId)
            }
            // consume
            if (!msg.isRead) {
                viewModel.consumeMessage(msg)
            }
            // refresh
            if (!msg.isRead) {
                // The flag is flipped only after the consume check above; flipping it first would
                // skip consumeMessage. notifyItemRangeChanged(position, 1) rebinds just the tapped
                // row.
                msg.isRead = true
                adapter.notifyItemRangeChanged(position, 1)
            }
        }
        findViewById<RecyclerView>(R.id.message_list).adapter = adapter
        // With no item animator, rebinding a row after it is marked read does not play a change
        // animation.
        findViewById<RecyclerView>(R.id.message_list).itemAnimator = null

        // empty tip
        viewModel.empty.observe(this, MessageObserver(this, 1))

        viewModel.messages.observe(this, MessageObserver(this, 2))

        // clear read button
        val btnClearRead = findViewById<AppCompatButton>(R.id.btn_clear_read)
        btnClearRead.setOnClickListener(object : View.OnClickListener {
            // ignores clicks within one second of the last handled one
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime > 1000L) {
                    lastClickTime = currentTime
                    // clearReadMessage is passed as a function reference, so it runs only when the
                    // positive button is pressed.
                    BaseAlertDialog(
                        context = this@MessageActivity,
                        showCancel = true,
                        titleRes = R.string.preference_clear_read_title,
                        onPositive = viewModel::clearReadMessage
                    ).show()
                }
            }
        })
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
