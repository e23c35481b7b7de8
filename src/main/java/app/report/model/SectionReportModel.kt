/*
 * Moves one report section between components as a Parcel: CREATOR hands each Parcel to the
 * secondary constructor, which reads back the eleven values writeToParcel wrote, and the get-only
 * aliases expose some fields under other names.
 */
package app.report.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One section (course item) of a report: its average attention, best value and ratio. Parcelable
 * model; the Parcel constructor reads the fields in the order writeToParcel writes them.
 */
data class SectionReportModel(
    val name: String,
    val id: Long = -1L,
    val type: Int = -1,
    val attention: Int,
    val duration: Float,
    val isReview: Boolean,
    val getUp: Int,
    @get:JvmName("stabilityValue") // Parcelable (API 30+) has its own getStability()
    val stability: Int,
    val stable: Int,
    val immer: Int,
    val isMeditation: Boolean = false
) : Parcelable {

    /**
     * Each alias reads a stored field and holds no state; best maps to getUp and ratio maps to
     * stability.
     */
    val entityName: String get() = name
    val entityId: Long get() = id
    val average: Int get() = attention
    val best: Int get() = getUp
    val ratio: Int get() = stability
    val immersionSpeed: Int get() = immer

    /**
     * A null name string is read back as an empty name, and any nonzero int is read back as true
     * for the two booleans.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readLong(),
        source.readInt(),
        source.readInt(),
        source.readFloat(),
        source.readInt() != 0,
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt() != 0
    )

    /**
     * Adding or reordering a field here needs the same change in the Parcel constructor, or every
     * later value is read from the wrong slot.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeLong(id)
        out.writeInt(type)
        out.writeInt(attention)
        out.writeFloat(duration)
        out.writeInt(if (isReview) 1 else 0)
        out.writeInt(getUp)
        out.writeInt(stability)
        out.writeInt(stable)
        out.writeInt(immer)
        out.writeInt(if (isMeditation) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SectionReportModel> =
            object : Parcelable.Creator<SectionReportModel> {
                override fun createFromParcel(source: Parcel): SectionReportModel =
                    SectionReportModel(source)

                override fun newArray(size: Int): Array<SectionReportModel?> = arrayOfNulls(size)
            }
    }
}
