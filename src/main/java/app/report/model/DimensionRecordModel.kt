/*
 * Parcelable record of a dimension's optional name, score and comment, read back by the Parcel
 * constructor in the order writeToParcel writes them.
 */
package app.report.model

import android.os.Parcel
import android.os.Parcelable

data class DimensionRecordModel(
    val dimensionName: String?,
    val dimensionScore: Int?,
    val dimensionComment: String?
) : Parcelable {
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      if (parcel.readInt() != 0) parcel.readInt() else null,
      parcel.readString())

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(dimensionName)
    // A null score becomes a single 0, and a present score becomes 1 then the value, so 85 becomes
    // 1, 85. The let block writes the marker and returns the score to the outer writeInt.
    out.writeInt(dimensionScore?.let {
      out.writeInt(1)
      it
    } ?: 0)
    out.writeString(dimensionComment)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR: Parcelable.Creator<DimensionRecordModel> {
    override fun createFromParcel(parcel: Parcel): DimensionRecordModel {
      return DimensionRecordModel(parcel)
    }

    override fun newArray(size: Int): Array<DimensionRecordModel?> {
      return arrayOfNulls(size)
    }
  }
}
