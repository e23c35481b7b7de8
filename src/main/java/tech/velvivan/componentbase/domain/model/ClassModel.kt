/*
 * Holds one class's id, name, student count, grade name and a mutable checked flag under Gson
 * field names, and is passed between Android components as a Parcelable. An id of -1, as built by
 * empty(), marks the placeholder that isEmpty() detects.
 */
package tech.velvivan.componentbase.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClassModel(
    @SerializedName("classId")
    val classId: Long,
    @SerializedName("className")
    val className: String,
    @SerializedName("studentsCount")
    val studentsCount: Int,
    @SerializedName("gradeName")
    val gradeName: String,
    @SerializedName("checked")
    var checked: Boolean = false
) : Parcelable {

    val fullName: String
        get() = gradeName.plus(className)

    fun isEmpty(): Boolean = classId < 0

    /**
     * The write order here must match the read order in createFromParcel exactly; checked goes out
     * as 1 or 0 because it is read back as an Int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(classId)
        parcel.writeString(className)
        parcel.writeInt(studentsCount)
        parcel.writeString(gradeName)
        parcel.writeInt(if (checked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        fun empty() = ClassModel(-1, "", 0, "")

        @JvmField
        val CREATOR = object : Parcelable.Creator<ClassModel> {
            override fun createFromParcel(parcel: Parcel): ClassModel {
                return ClassModel(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ClassModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
