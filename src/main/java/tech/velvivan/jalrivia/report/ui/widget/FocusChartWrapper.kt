/*
 * Wraps a focus chart with a title, an analysis button, a continue button, a horizontal section
 * list and a row of score labels, and shows or hides each part according to styled attributes. The
 * four enable flags and the card color are read in init, and each setter applies its change
 * straight to the inflated layout, so the layout has to be inflated before any setter runs.
 * setChartRecordData then pushes one ChartRecordModel into the chart, the section adapter and the
 * label row. It can be called again: the adapter is rebuilt, the spacing decoration is added only
 * once and the old label views are swapped out.
 */
package tech.velvivan.jalrivia.report.ui.widget

import app.courseware.ui.DispatchClickListener
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.report.model.ChartRecordModel
import app.report.model.LabelModel
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton
import app.report.adapter.SectionReportAdapter
import sectionlist.SectionClickListener
import sectionlist.SpacingItemDecoration
import groupRank.ClickDispatcher
import tech.velvivan.base.ui.widget.BaseAssessmentProgressBar
import tech.velvivan.jalrivia.teacher.R

class FocusChartWrapper @JvmOverloads constructor(context: Context, set: AttributeSet?) :
    FrameLayout(context, set, 0) {

    /**
     * The property initializer sets the backing field without calling this setter. Every later
     * assignment looks up the title view again, so it relies on the layout inflated in init.
     */
    var titleEnable: Boolean = false
        set(enable) {
            field = enable
            findViewById<AppCompatTextView>(R.id.tv_report_title).visibility =
                if (enable) View.VISIBLE else View.GONE
        }

    var analysisEnable: Boolean = false
        set(enable) {
            field = enable
            findViewById<MaterialButton>(R.id.bt_report_analysis).visibility =
                if (enable) View.VISIBLE else View.GONE
        }

    var continueButtonEnable: Boolean = false
        set(enable) {
            field = enable
            findViewById<AppCompatButton>(R.id.bt_continue_study).visibility =
                if (enable) View.VISIBLE else View.GONE
        }

    var bottomLabelEnable: Boolean = false
        set(enable) {
            field = enable
            findViewById<FlexboxLayout>(R.id.flex_box_label_bottom).visibility =
                if (enable) View.VISIBLE else View.GONE
        }

    /**
     * Until setChartRecordData builds an adapter, the color is only stored and is passed in when
     * the adapter is created. After that, it is also pushed to the live adapter.
     */
    var sectionCardColor: Int = Color.WHITE
        set(card) {
            field = card
            sectionAdapter?.cardBackgroundColor = card
        }

    /**
     * Stays null until a model with more than one section arrives, and is replaced on every such
     * call.
     */
    private var sectionAdapter: SectionReportAdapter? = null

    /**
     * Keeps repeated calls from stacking SpacingItemDecoration instances on the same RecyclerView.
     */
    private var sectionSpacingAdded = false

    /**
     * Holds only the label views this class added, so a refresh removes those and leaves any other
     * children of the flex box in place.
     */
    private val bottomLabelViews = mutableListOf<View>()

    // Runs after the property initializers so the styled values are not reset
    init {
        LayoutInflater.from(context).inflate(R.layout.report_layout_focus_chart_wrapper, this, true)
        context.obtainStyledAttributes(set, R.styleable.FocusChartWrapper)
            .apply {
                // The arguments are positional indices into R.styleable.FocusChartWrapper: 4 sets
                // the title, 0 the analysis button, 2 the continue button, 1 the labels and 3 the
                // card color. They must follow that array's order.
                titleEnable = getBoolean(4, false)
                analysisEnable = getBoolean(0, false)
                continueButtonEnable = getBoolean(2, false)
                bottomLabelEnable = getBoolean(1, false)
                sectionCardColor = getColor(3, Color.WHITE)
                // recycle() hands the TypedArray back, so it has to come after the last read.
                recycle()
            }
    }

    fun setChartRecordData(chartRecordModel: ChartRecordModel) {
        findViewById<FocusCubicChart>(R.id.focus_cubic_chart).data = chartRecordModel
        // Each legend row is shown once its series has points; nothing in this method hides it
        // again.
        if (chartRecordModel.studentPointFs.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_my_attention).visibility = View.VISIBLE
        }
        if (chartRecordModel.classPointFs.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_class_attention).visibility = View.VISIBLE
        }
        // Visibility is applied again from the flags, matching what the setters already did.
        findViewById<AppCompatTextView>(R.id.tv_report_title).visibility =
            if (titleEnable) View.VISIBLE else View.GONE
        findViewById<MaterialButton>(R.id.bt_report_analysis).visibility =
            if (analysisEnable) View.VISIBLE else View.GONE
        findViewById<AppCompatButton>(R.id.bt_continue_study).visibility =
            if (continueButtonEnable) View.VISIBLE else View.GONE
        if (titleEnable) {
            val chartTitle = chartRecordModel.chartTitle
            // A null or empty title leaves the text that is already in the view.
            if (!chartTitle.isNullOrEmpty()) {
                findViewById<AppCompatTextView>(R.id.tv_report_title).text = chartTitle
            }
        }
        // With zero or one section, the list keeps its previous state. With two sections, a
        // horizontal adapter is built over both and receives the current card color.
        if (chartRecordModel.sectionList.count() > 1) {
            val sectionReportData = chartRecordModel.sectionList
            findViewById<RecyclerView>(R.id.list_section_report).layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            sectionAdapter = SectionReportAdapter(
                context,
                sectionReportData,
                sectionCardColor,
                SectionClickListener(this)
            )
            findViewById<RecyclerView>(R.id.list_section_report).adapter = sectionAdapter
            if (!sectionSpacingAdded) {
                findViewById<RecyclerView>(R.id.list_section_report).addItemDecoration(
                    SpacingItemDecoration()
                )
                sectionSpacingAdded = true
            }
        }
        findViewById<FlexboxLayout>(R.id.flex_box_label_bottom).visibility = if (bottomLabelEnable)
            View.VISIBLE else View.GONE
        if (bottomLabelEnable) {
            // Both branches give three labels in the same order: stability, average, speed. Only
            // the string resources differ.
            val labels = if (chartRecordModel.isMeditation) {
                arrayOf(
                    LabelModel(
                        R.string.report_meditation_stability,
                        chartRecordModel.focusStability
                    ),
                    LabelModel(R.string.report_meditation_average, chartRecordModel.focusAverage),
                    LabelModel(R.string.report_meditation_speed, chartRecordModel.focusSpeed)
                )
            } else {
                arrayOf(
                    LabelModel(R.string.report_focus_stability, chartRecordModel.focusStability),
                    LabelModel(R.string.report_focus_average, chartRecordModel.focusAverage),
                    LabelModel(R.string.report_focus_speed, chartRecordModel.focusSpeed)
                )
            }
            val labelBox = findViewById<FlexboxLayout>(R.id.flex_box_label_bottom)
            bottomLabelViews.forEach { labelBox.removeView(it) }
            bottomLabelViews.clear()
            labels.forEach {
                // Inflating with the parent but attachToRoot false gives the view the flex box's
                // layout params, and addView then attaches it exactly once.
                val view = LayoutInflater.from(context)
                    .inflate(
                        R.layout.report_item_average_label,
                        findViewById<FlexboxLayout>(R.id.flex_box_label_bottom),
                        false
                    )
                view.findViewById<AppCompatTextView>(R.id.tv_average_report)
                    .text = context.getString(it.title)
                // The score goes straight to the progress bar with no scaling.
                view.findViewById<BaseAssessmentProgressBar>(R.id.progress_average_report)
                    .progress = it.score
                findViewById<FlexboxLayout>(R.id.flex_box_label_bottom)
                    .addView(view)
                bottomLabelViews.add(view)
            }
        }
        // Listeners are set only for enabled buttons, so a disabled button keeps whatever listener
        // an earlier call gave it.
        if (analysisEnable) {
            findViewById<MaterialButton>(R.id.bt_report_analysis).setOnClickListener(
                DispatchClickListener(this, chartRecordModel)
            )
        }
        if (continueButtonEnable) {
            findViewById<AppCompatButton>(R.id.bt_continue_study).setOnClickListener(
                ClickDispatcher(this)
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
