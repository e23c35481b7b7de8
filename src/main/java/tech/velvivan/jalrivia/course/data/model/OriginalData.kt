/*
 * Immutable value holder with three integer and three string fields, none nullable.
 */
package tech.velvivan.jalrivia.course.data.model

data class OriginalData(
    val ACC: Int,
    val CResp: String,
    val Device: String,
    val RT: Int,
    val Resp: String,
    val STIM: Int
)
