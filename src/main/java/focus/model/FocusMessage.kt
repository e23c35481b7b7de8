/*
 * Holds one focus message with its training link and read state, and gives it value equality,
 * hashing and printing over all eight fields. Because isRead is mutable and feeds both equals and
 * hashCode, changing it on an instance used as a hash key or stored in a hash set makes later
 * lookups miss it.
 */
package focus.model

import tech.velvivan.componentbase.data.model.TrainingType

class FocusMessage(
    val messageId: Long,
    val messageContent: String,
    val dateTime: String?,
    val readRequired: Boolean,
    val trainingType: TrainingType,
    val categoryId: Int,
    val contentId: Long,
    var isRead: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and subclasses alike, so a.equals(b) and b.equals(a)
        // always agree.
        if (javaClass != other?.javaClass) return false

        other as FocusMessage

        if (messageId != other.messageId) return false
        if (messageContent != other.messageContent) return false
        if (dateTime != other.dateTime) return false
        if (readRequired != other.readRequired) return false
        if (trainingType != other.trainingType) return false
        if (categoryId != other.categoryId) return false
        if (contentId != other.contentId) return false
        if (isRead != other.isRead) return false

        return true
    }

    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + messageContent.hashCode()
        // A null dateTime adds 0, so two messages that both lack a date match on this field.
        result = 31 * result + (dateTime?.hashCode() ?: 0)
        result = 31 * result + readRequired.hashCode()
        result = 31 * result + trainingType.hashCode()
        result = 31 * result + categoryId
        result = 31 * result + contentId.hashCode()
        result = 31 * result + isRead.hashCode()
        return result
    }

    override fun toString(): String {
        // dateTime is wrapped in quotes even when it is null, which prints as 'null'.
        return "FocusMessage(messageId=$messageId, messageContent='$messageContent', dateTime='$dateTime', " +
            "readRequired=$readRequired, trainingType=$trainingType, categoryId=$categoryId, " +
            "contentId=$contentId, isRead=$isRead)"
    }
}
