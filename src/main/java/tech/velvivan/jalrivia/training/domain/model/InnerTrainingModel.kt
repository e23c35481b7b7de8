/*
 * Carries one training course's details and passes them between Android components as a
 * Parcelable. The URL getters search only the first chapter's resources and return the url of the
 * first resource that matches. isVideo and isSchulte classify the course from courseType and fixed
 * localIndex values. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order, so adding or moving a field means changing both.
 */
package tech.velvivan.jalrivia.training.domain.model

import android.os.Parcel
import android.os.Parcelable
import tech.velvivan.jalrivia.training.data.model.Chapter
import tech.velvivan.jalrivia.training.data.model.ResourceType

data class InnerTrainingModel(
    val id: Long,
    val name: String,
    val banner: String,
    val intro: String,
    val brief: String,
    val chapters: List<Chapter>,
    var localIndex: String,
    var duration: Int,
    var courseType: CourseType,
    var webUrl: String?,
    val favourite: Boolean,
    var identifier: String = ""
) : Parcelable {

    /**
     * Yields null both when there are no chapters and when the first chapter lacks a resource of
     * this type; later chapters are never checked.
     */
    val docUrl: String?
        get() = if (chapters.isEmpty()) null else
            chapters[0].resources.find { it.type == ResourceType.DOC.type }?.url

    val audioUrl: String?
        get() = if (chapters.isEmpty()) null else
            chapters[0].resources.find { it.type == ResourceType.AUDIO.type }?.url

    val fenteraUrl: String?
        get() = if (chapters.isEmpty()) null else
            chapters[0].resources.find { it.type == ResourceType.FENTERA.type }?.url

    val videoUrl: String?
        get() = if (chapters.isEmpty()) null else
            chapters[0].resources.find { it.type == ResourceType.VIDEO.type }?.url

    val isFenteraVideo: Boolean
        get() = localIndex == "focus-dimension-fentera-video"

    /**
     * True for the Fentera localIndex even when courseType is not VIDEO.
     */
    val isVideo: Boolean
        get() = courseType == CourseType.VIDEO || isFenteraVideo

    val isSchulte: Boolean
        get() = localIndex == "focus-dimension-distributive-1-01"
                || localIndex == "focus-dimension-distributive-2-01"
                || localIndex == "focus-dimension-distributive-3-01"
                || localIndex == "focus-dimension-distributive-setting"
                || localIndex == "focus-game-poem-schulte"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(banner)
        out.writeString(intro)
        out.writeString(brief)
        // The count goes first so createFromParcel knows how many Chapter records to read back
        // from the same parcel.
        out.writeInt(chapters.size)
        chapters.forEach { it.writeToParcel(out, flags) }
        out.writeString(localIndex)
        out.writeInt(duration)
        // Stored by enum name; on reading, CourseType.valueOf throws IllegalArgumentException if
        // the name matches no constant.
        out.writeString(courseType.name)
        out.writeString(webUrl)
        // Written as 1 or 0; reading treats any nonzero int as true.
        out.writeInt(if (favourite) 1 else 0)
        out.writeString(identifier)
    }


    companion object CREATOR : Parcelable.Creator<InnerTrainingModel> {
        override fun createFromParcel(parcel: Parcel): InnerTrainingModel {
            // Each !! throws NullPointerException if a null string is read there; only webUrl is
            // read as nullable, matching its type.
            return InnerTrainingModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<Chapter>().apply {
                    repeat(parcel.readInt()) {
                        add(Chapter.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readInt(),
                CourseType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<InnerTrainingModel?> {
            return arrayOfNulls(size)
        }

    }
}
