/*
 * Describes one media resource and lets it be written to and rebuilt from an Android Parcel, with
 * its four fields kept in declaration order.
 */
package tech.velvivan.jalrivia.training.data.model

import android.os.Parcel
import android.os.Parcelable

data class Resource(
    val duration: Int,
    val size: Int,
    val type: Int,
    val url: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the argument order read back in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(duration)
        parcel.writeInt(size)
        parcel.writeInt(type)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<Resource> {
        override fun createFromParcel(parcel: Parcel): Resource {
            // Reads three ints and then a string, in write order; a null url read back throws
            // NullPointerException through !!.
            return Resource(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Resource?> {
            return arrayOfNulls(size)
        }
    }
}
