/*
 * Immutable pair of an id string and a name, both required and non-null.
 */
package tech.velvivan.jalrivia.liveclass.data.models

data class LiveClassRoomResponse(val id: String, val name: String)
