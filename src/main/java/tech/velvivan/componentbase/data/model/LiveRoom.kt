package tech.velvivan.componentbase.data.model

/**
 * Request body that registers a live-class room for a class.
 */
data class LiveRoom(val classId: Long, val roomId: Long)
