/*
 * Holds the sample lists of a course session, flags derived from the repository's training type,
 * and the observable state used when a record is uploaded. buildDescription turns attentionValues
 * into the result-dialog text: a prefix, then the rounded average shown larger and in the primary
 * color, then a pass-rate sentence. The uploadCourseRecord extension in this package reads
 * attentionInfo and drives loadingState, uploadFinished and errorMessage; the Boolean in
 * errorMessage marks whether a retry is offered.
 */
package jalrivia.viewmodel

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.globals.ApplicationHolder
import app.subject.PublishSubject2
import app.ui.calculatePassRate
import ug.CourseRepository
import kotlin.math.roundToInt
import tech.velvivan.componentbase.data.model.AttentionInfo
import tech.velvivan.componentbase.data.model.PromoteType
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.teacher.R

class BaseCourseViewModel(val repository: CourseRepository) : ViewModel() {

    val timestamps = mutableListOf<Long>()
    val attentionValues = mutableListOf<Double>()
    val focusScores = mutableListOf<Double>()
    val meditationScores = mutableListOf<Double>()
    val loadingState = MutableLiveData<Boolean>()
    val uploadFinished = PublishSubject2<Int>()
    val errorMessage = PublishSubject2<Pair<String,Boolean>>()

    val courseIntro: String
        get() = repository.courseParams.courseIntro

    /**
     * Must be assigned before uploadCourseRecord reads it, because any read before that throws.
     */
    lateinit var attentionInfo : AttentionInfo

    val trainingType: TrainingType
        get() = repository.trainingType

    /**
     *  任务训练，或 PROMOTE 类型下的作业
     */
    val isTaskOrHomework: Boolean
        get() =
            (repository.trainingType == TrainingType.TASK) //
                    || (repository.trainingType == TrainingType.PROMOTE && repository.promoteType == PromoteType.HOMEWORK)

    val isTrainingType: Boolean
        get() = repository.trainingType == TrainingType.TRAINING


    /**
     *
     * 构建弹窗的描述文本
     */
    fun buildDescription(isMeditation: Boolean): CharSequence {

        val appContext = ApplicationHolder.sApplication.applicationContext

        val passRate =
            if (isMeditation) {
                // Share of samples below 35 as a rounded percentage, e.g. 3 of 8 gives 37.5, shown
                // as 38; an empty list gives 0 instead of dividing by zero.
                if (attentionValues.isEmpty()) 0
                else attentionValues.filter { it < 35 }.run { size * 100f / attentionValues.size }.roundToInt()
            }
            else {
                attentionValues.calculatePassRate()
            }
        val passRateStr = appContext.getString(
            if (isMeditation) R.string.course_dialog_description_suffix_meditation
            else R.string.course_dialog_description_suffix_focus,
            passRate
        )
        val preStr = appContext.getString(if (isMeditation) R.string.course_dialog_description_prefix_meditation
        else R.string.course_dialog_description_prefix_focus)

        return SpannableStringBuilder(preStr).apply {
            val attentionValueSpan = RelativeSizeSpan(2.22f)
            // Both spans start at the end of the prefix, so they cover only the average, e.g.
            // samples 40 and 61 give 50.5, shown as 51.
            val attentionValueStart = length
            val zeroValueColor = ContextCompat.getColor(appContext, R.color.base_colorPrimary)
            val zeroValueSpan = ForegroundColorSpan(zeroValueColor)
            val zeroValueStart = length
            append(
                (if (attentionValues.isNotEmpty()) attentionValues.average().roundToInt() else 0).toString()
            )
            // With an exclusive end, the spans do not grow over passRateStr, which is appended
            // after they are set.
            setSpan(zeroValueSpan, zeroValueStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(attentionValueSpan,
                attentionValueStart,
                this.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }.append(passRateStr)
    }

}
