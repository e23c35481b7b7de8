package app.report.model

/**
 * itemType 0 marks a group row. childNode builds a new list copy on every access.
 */
data class HistoryGroup(val date: String, val child: List<HistoryRecord>) : h5.a_2(),
    g5.a_2 {
  override val itemType: Int
    get() = 0

  override val childNode: MutableList<h5.b_2>?
    get() = child.toMutableList()
}
