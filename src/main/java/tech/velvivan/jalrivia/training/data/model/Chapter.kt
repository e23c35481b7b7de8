/*
 * Chapter and its nested resources travel as a Parcelable. createFromParcel must read the fields
 * in exactly the order writeToParcel writes them, or later values are misread.
 */
package tech.velvivan.jalrivia.training.data.model

import android.os.Parcel
import android.os.Parcelable

data class Chapter(
    val content: String?,  // 简介
    val id: Long,
    val resources: MutableList<Resource>,  // 资源集合
    val title: String,
    val type: Int
) : Parcelable {
    override fun describeContents(): Int {
        // Zero means no special objects such as file descriptors are flattened.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeLong(id)
        val size = resources.size
        // The count goes first and each Resource is then written inline. This tells the reader how
        // many Resource.CREATOR reads to make before it reaches title.
        parcel.writeInt(size)
        resources.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
        parcel.writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<Chapter> {
        override fun createFromParcel(parcel: Parcel): Chapter {
            val content = parcel.readString()
            val id = parcel.readLong()
            val size = parcel.readInt()
            val resources = mutableListOf<Resource>()
            for (i in 0 until size) {
                resources.add(Resource.CREATOR.createFromParcel(parcel))
            }
            // title is always written from a non-null String, and a null here would make the cast
            // throw.
            val title = parcel.readString() as String
            val type = parcel.readInt()
            return Chapter(content, id, resources, title, type)
        }

        override fun newArray(size: Int): Array<Chapter?> {
            return arrayOfNulls(size)
        }
    }
}
