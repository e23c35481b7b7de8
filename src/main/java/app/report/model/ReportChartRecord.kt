/*
 * A report card entry made of six ints, a checked flag, a status and two optional models: a
 * ChartRecordModel and a RadarRecordModel. It is parcelled so it can be passed between components.
 * Before each optional model, writeToParcel writes an int marker of 1 or 0, and it writes the
 * model's own data only after a 1. The Parcel constructor reads the marker and calls the matching
 * CREATOR only when the marker is non-zero.
 */
package app.report.model

import android.os.Parcel
import android.os.Parcelable

class ReportChartRecord(
    val startTime: Int,
    val endTime: Int,
    val focusCount: Int,
    val focusDuration: Int,
    val relaxCount: Int,
    val relaxDuration: Int,
    var checked: Boolean = false,
    var status: Int = 0,
    var chartRecordModel: ChartRecordModel? = null,
    var reportAnalysis: RadarRecordModel? = null
) : Parcelable {

  // The report mappers build cards by their meaning: the name string, the card and icon drawables
  // (enabled and greyed), whether the card is enabled, its score and one of the two models.
  constructor(id: Int, resId: Int, chartImgRes: Int, nullChartImgRes: Int, reportImgRes: Int, nullReportImgRes: Int,
      isEnabled: Boolean, avgAttention: Int, chartReportModel: ChartRecordModel?) : this(id, resId, chartImgRes,
      nullChartImgRes, reportImgRes, nullReportImgRes, isEnabled, avgAttention, chartReportModel, null)

  /**
   * Both secondary constructors pass their first eight arguments by position. So id goes to
   * startTime, resId to endTime, which cardName returns, and the four image ids go to focusCount,
   * focusDuration, relaxCount and relaxDuration. isEnabled goes to checked and avgAttention to
   * status. Each constructor fills one model and leaves the other null. A bare null as the last
   * argument matches both overloads, so the caller must give it a type.
   */
  constructor(id: Int, resId: Int, chartImgRes: Int, nullChartImgRes: Int, reportImgRes: Int, nullReportImgRes: Int,
      isEnabled: Boolean, avgAttention: Int, radarReportModel: RadarRecordModel?) : this(id, resId, chartImgRes,
      nullChartImgRes, reportImgRes, nullReportImgRes, isEnabled, avgAttention, null, radarReportModel)

  /** The string resource of the card's name. */
  val cardName: Int get() = endTime

  /**
   * The reads must follow writeToParcel exactly: eight ints, where the seventh is the checked
   * flag, then a marker and chart model, then a marker and radar model.
   */
  constructor(parcel: Parcel) : this(
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt() != 0,
      parcel.readInt(),
      if (parcel.readInt() != 0) ChartRecordModel.CREATOR.createFromParcel(parcel) else null,
      if (parcel.readInt() != 0) RadarRecordModel.CREATOR.createFromParcel(parcel) else null
  )

  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeInt(startTime)
      writeInt(endTime)
      writeInt(focusCount)
      writeInt(focusDuration)
      writeInt(relaxCount)
      writeInt(relaxDuration)
      writeInt(if (checked) 1 else 0)
      writeInt(status)
      // The let block returns Unit, which is never null, so writeInt(0) runs only when
      // chartRecordModel itself is null.
      chartRecordModel?.let {
        writeInt(1)
        it.writeToParcel(out, flags)
      } ?: writeInt(0)
      reportAnalysis?.let {
        writeInt(1)
        it.writeToParcel(out, flags)
      } ?: writeInt(0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * A companion object named CREATOR is compiled into the static CREATOR field that Parcelable
   * lookup needs.
   */
  companion object CREATOR : Parcelable.Creator<ReportChartRecord> {
    override fun createFromParcel(parcel: Parcel): ReportChartRecord {
      return ReportChartRecord(parcel)
    }

    override fun newArray(size: Int): Array<ReportChartRecord?> {
      return arrayOfNulls(size)
    }
  }
}
