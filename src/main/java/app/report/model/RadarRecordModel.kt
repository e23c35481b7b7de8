package app.report.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A radar (dimension) report: its type (1 dimension, 2 learning), the rounded average score and
 * one record per dimension. Parcelable; fields are read in the order they are written.
 */
data class RadarRecordModel(
    val type: Int,
    val avg: Int,
    val dimensionRecordList: List<DimensionRecordModel>
) : Parcelable {

    val radarRecordType: Int get() = type
    val sumScore: Int get() = avg

    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        mutableListOf<DimensionRecordModel>().apply {
            repeat(source.readInt()) {
                add(DimensionRecordModel.CREATOR.createFromParcel(source))
            }
        }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeInt(avg)
        out.writeInt(dimensionRecordList.size)
        dimensionRecordList.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RadarRecordModel> =
            object : Parcelable.Creator<RadarRecordModel> {
                override fun createFromParcel(source: Parcel): RadarRecordModel =
                    RadarRecordModel(source)

                override fun newArray(size: Int): Array<RadarRecordModel?> = arrayOfNulls(size)
            }
    }
}
