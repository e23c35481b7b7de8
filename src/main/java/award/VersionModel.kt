/*
 * Carries an app version's name, code, release note, download link, forced-update flag, checksum
 * and optional channel, and can be written to and rebuilt from an Android Parcel.
 */
package award

import android.os.Parcel
import android.os.Parcelable

data class VersionModel(val versionName: String,
                        val versionCode: Long,
                        val versionNote: String,
                        val downloadUrl: String,
                        val forceUpdate: Boolean,
                        val md5: String,
                        val channel: String?) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order; createFromParcel must read them back in exactly
     * this order and with the same types, or every later field would get the wrong data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(versionName)
        writeLong(versionCode)
        writeString(versionNote)
        writeString(downloadUrl)
        // The flag travels as the int 1 or 0, and the reader treats any nonzero int as true.
        writeInt(if (forceUpdate) 1 else 0)
        writeString(md5)
        writeString(channel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VersionModel> = object : Parcelable.Creator<VersionModel> {
            override fun createFromParcel(parcel: Parcel): VersionModel {
                return VersionModel(parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readString(),
                        parcel.readInt() != 0, parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<VersionModel?> {
                return arrayOfNulls(size)
            }
        }

    }
}
