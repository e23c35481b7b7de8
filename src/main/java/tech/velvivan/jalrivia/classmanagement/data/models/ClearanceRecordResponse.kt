/*
 * Wraps a total count with a mutable list of ClearanceRecordInfo entries.
 */
package tech.velvivan.jalrivia.classmanagement.data.models

data class ClearanceRecordResponse(val total: Int,val list: MutableList<ClearanceRecordInfo>)
