/*
 * Holds one record's chart data and passes it between Android components as a Parcelable. The data
 * is a duration, three focus figures, mode and section ints, optional title and progress text, two
 * point series, per-section reports, an analysis model and a meditation flag. writeToParcel writes
 * the fields in declaration order. The Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so the two must always change together. Each list goes as its size
 * followed by that many entries.
 */
package app.report.model

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

data class ChartRecordModel(
    val totalDuration: Float,
    val focusStability: Int,
    val focusAverage: Int,
    val focusSpeed: Int,
    val mode: Int,
    val section: Int,
    val chartTitle: String? = null,
    val chartProgress: String? = null,
    val classPointFs: List<PointF>,
    val studentPointFs: List<PointF>,
    val sectionList: List<SectionReportModel>,
    val reportAnalysisModel: ReportAnalysisModel,
    val isMeditation: Boolean = false
) : Parcelable {
  // The record's focus figures under the names the report screens read.
  @get:JvmName("stabilityValue") // Parcelable (API 30+) has its own getStability()
  val stability: Int get() = focusStability
  val average: Int get() = focusAverage
  val speed: Int get() = focusSpeed

  // Null entries are read back as written, without a null check.
  @Suppress("UNCHECKED_CAST")
  constructor(source: Parcel) : this(
      source.readFloat(),
      source.readInt(),
      source.readInt(),
      source.readInt(),
      source.readInt(),
      source.readInt(),
      source.readString(),
      source.readString(),
      mutableListOf<PointF?>().apply {
        // Reads the count written at 76, then that many entries: a stored 3 reads three PointF
        // parcelables. The class loader resolves the class name that writeParcelable put before
        // each point.
        repeat(source.readInt()) {
          add(source.readParcelable(ChartRecordModel::class.java.classLoader))
        }
      } as List<PointF>,
      mutableListOf<PointF?>().apply {
        repeat(source.readInt()) {
          add(source.readParcelable(ChartRecordModel::class.java.classLoader))
        }
      } as List<PointF>,
      mutableListOf<SectionReportModel>().apply {
        repeat(source.readInt()) {
          // Sections were written at 86 by their own writeToParcel, which records no class name,
          // so they are read straight through the creator rather than with readParcelable.
          add(SectionReportModel.CREATOR.createFromParcel(source))
        }
      },
      ReportAnalysisModel.CREATOR.createFromParcel(source),
      source.readInt() != 0) {

  }

  // The mappers name the fields by their report meaning; chartProgress is left empty.
  constructor(duration: Float, stability: Int, userAvgAttention: Int, dot: Int, type: Int, lessonStartPos: Int, title: String? = null,
      attentionChartPoints: List<PointF>, previousRecordChartPoints: List<PointF>, sectionModels: List<SectionReportModel>,
      reportAnalysisModel: ReportAnalysisModel, isReview: Boolean = false) : this(duration, stability, userAvgAttention, dot,
      type, lessonStartPos, title, null, attentionChartPoints, previousRecordChartPoints, sectionModels, reportAnalysisModel, isReview)

  /**
   * A write added, removed or moved here without the same change in the Parcel constructor shifts
   * every later read and corrupts the rest of the record.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeFloat(totalDuration)
      writeInt(focusStability)
      writeInt(focusAverage)
      writeInt(focusSpeed)
      writeInt(mode)
      writeInt(section)
      writeString(chartTitle)
      writeString(chartProgress)
      writeInt(classPointFs.size)
      classPointFs.forEach {
        writeParcelable(it, flags)
      }
      writeInt(studentPointFs.size)
      studentPointFs.forEach {
        writeParcelable(it, flags)
      }
      writeInt(sectionList.size)
      sectionList.forEach {
        it.writeToParcel(this, flags)
      }
      // The analysis model is non-null, so it gets no presence marker before it.
      reportAnalysisModel.writeToParcel(out, flags)
      writeInt(if (isMeditation) 1 else 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ChartRecordModel> =
        object : Parcelable.Creator<ChartRecordModel> {
          override fun createFromParcel(source: Parcel): ChartRecordModel {
            return ChartRecordModel(source)
          }

          override fun newArray(size: Int): Array<ChartRecordModel?> {
            return arrayOfNulls(size)
          }
        }
  }
}
