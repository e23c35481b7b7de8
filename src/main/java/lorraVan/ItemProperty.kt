package lorraVan

/**
 * 每个 item 的属性
 */
data class ItemProperty(
  // item的position
  var itemPosition: Int = -1,
  // 联想模式
  var modeIndex: Int = -1,
  // 每一个item的颜色下标
  var colorIdIndex: Int = -1,
  // item的shape的填充类型
  var isFill: Boolean = false,
  // item的shape 下标
  var shapeIdIndex: Int = -1
)
