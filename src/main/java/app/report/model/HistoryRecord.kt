package app.report.model

/**
 * itemType 1 marks a record row. It has no children unless childNode is passed in.
 */
data class HistoryRecord(val uniqueRecordId: String, val time: String?,
    var checked: Boolean = false,
    override val childNode: MutableList<h5.b_2>? = null) : h5.b_2(), g5.a_2 {

  override val itemType: Int
    get() = 1

}
