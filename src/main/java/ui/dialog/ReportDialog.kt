/*
 * Shows one of two dialogs, chosen by which constructor was used. One is a translucent,
 * non-cancelable rocket group dialog whose start button goes to a ClickDispatcher wrapping the
 * dialog. The other is an analysis dialog that lists strings in a RecyclerView. The constructors
 * set mode and payload, and onCreate switches on mode to inflate the matching layout. Both
 * variants hide the system bars.
 */
package ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.capture.ClickDispatcher
import app.report.adapter.AnalysisTextAdapter
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R

class ReportDialog : AlertDialog {

    // 0: rocket group dialog with a start callback, 1: analysis list dialog
    val mode: Int

    /**
     * Typed as Any so it can hold either constructor's argument; its actual type follows mode.
     */
    val payload: Any

    constructor(context: Context, callback: () -> Unit) : super(
        context,
        R.style.base_DialogTheme_Translucent
    ) {
        this.mode = 0
        this.payload = callback
        // Only this variant blocks dismissal by the back key or a tap outside.
        setCancelable(false)
    }

    constructor(context: Context, list: List<String>) : super(
        context,
        R.style.base_DialogTheme
    ) {
        this.mode = 1
        this.payload = list
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        when (mode) {
            DEFAULT_MODE -> {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.course_layout_rocket_group_dialog)
                window?.let { DimenUtils.hideSystemBars(it) }
                findViewById<AppCompatButton>(R.id.btn_action_start).setOnClickListener(ClickDispatcher(this))
            }
            else -> {
                super.onCreate(savedInstanceState)
                window?.let { DimenUtils.hideSystemBars(it) }
                setContentView(R.layout.report_layout_analysis_dialog)
                findViewById<AppCompatImageView>(R.id.image_close).setOnClickListener {
                    dismiss()
                }
                findViewById<AppCompatButton>(R.id.btn_positive).setOnClickListener {
                    dismiss()
                }

                findViewById<RecyclerView>(R.id.list_analysis).layoutManager = LinearLayoutManager(context)
                // This cast is reached only in mode 1, where payload came from the list
                // constructor.
                findViewById<RecyclerView>(R.id.list_analysis).adapter = AnalysisTextAdapter(context, payload as List<String>)
            }
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
