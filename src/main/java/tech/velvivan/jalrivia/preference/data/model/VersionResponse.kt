/*
 * Immutable version record in which every field may be null except the Int forceUpdate.
 */
package tech.velvivan.jalrivia.preference.data.model

data class VersionResponse(
    val channel: String?,
    val version: String?,
    val versionNo: Long?,
    val notes: String?,
    val downloadUrl: String?,
    val md5: String?,
    val forceUpdate: Int
)
