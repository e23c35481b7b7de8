/*
 * Holds the ids and created/updated values returned when adding a focus class.
 */
package tech.velvivan.jalrivia.liveclass.data.models

data class AddFocusClassResponse(
    val id: Long,
    val teacherId: Long,
    val classId: Long,
    val planId: Long,
    val created: Long,
    val updated: Long
)
