package app.report.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The analysis block of a chart report: average attention, pass rate, the lowest attention and
 * low-attention share of multi-section reports, the sections with a long low-attention run, and
 * the exercise result of task evaluations. Parcelable; nullable numbers are written with a
 * presence flag first.
 */
data class ReportAnalysisModel(
    var isMultiSection: Boolean = false,
    var userAvgAttention: Int = 0,
    var passRate: Int? = null,
    var isTaskEvaluation: Boolean = false,
    var exerciseResult: Int = -1,
    var exerciseDuration: Float = -1f,
    var lowAttention: Int? = null,
    var lowAttentionDuration: Int? = null,
    var lowAttentionSection: String? = null
) : Parcelable {

    /**
     * The names the report analysis text reads. The mappers set isMultiSection when the record
     * has a meditation section (entityType 1); such records carry the low-attention share and the
     * lowest attention, and the pass rate only counts non-meditation chapters, so a record
     * without any of those has none.
     */
    val hasMeditation: Boolean get() = isMultiSection
    val meditationPercent: Int? get() = lowAttentionDuration
    val meditationMin: Int? get() = lowAttention
    val singleChapter: Boolean get() = passRate == null
    val highAttentionPercent: Int? get() = passRate
    val lowAttentionChapter: String? get() = lowAttentionSection
    val classAverage: Int get() = userAvgAttention
    val score: Int get() = exerciseResult
    val duration: Float get() = exerciseDuration

    constructor(source: Parcel) : this(
        source.readInt() != 0,
        source.readInt(),
        source.readNullableInt(),
        source.readInt() != 0,
        source.readInt(),
        source.readFloat(),
        source.readNullableInt(),
        source.readNullableInt(),
        source.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isMultiSection) 1 else 0)
        out.writeInt(userAvgAttention)
        out.writeNullableInt(passRate)
        out.writeInt(if (isTaskEvaluation) 1 else 0)
        out.writeInt(exerciseResult)
        out.writeFloat(exerciseDuration)
        out.writeNullableInt(lowAttention)
        out.writeNullableInt(lowAttentionDuration)
        out.writeString(lowAttentionSection)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportAnalysisModel> =
            object : Parcelable.Creator<ReportAnalysisModel> {
                override fun createFromParcel(source: Parcel): ReportAnalysisModel =
                    ReportAnalysisModel(source)

                override fun newArray(size: Int): Array<ReportAnalysisModel?> = arrayOfNulls(size)
            }

        private fun Parcel.readNullableInt(): Int? = if (readInt() != 0) readInt() else null

        private fun Parcel.writeNullableInt(value: Int?) {
            if (value == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(value)
            }
        }
    }
}
