/*
 * Immutable pair of a name and a code, where code defaults to "FC" when callers pass only name.
 */
package tech.velvivan.jalrivia.liveclass.data.models

data class LiveClassRoomRequest(val name: String, val code: String = "FC")
