/*
 * Builds the nine ItemProperty values for one round. It randomizes the answer in place and builds
 * eight distractors in groupAnswerProperty by a difficulty-dependent scheme. It then copies them
 * into allGroupAnswerProperty with the answer inserted at its random position. Difficulty and both
 * streaks are plain fields that FeedbackAnimatorListener changes between rounds, so generateBoard
 * must run again for a change to show. Every index in the properties points into the companion
 * lists colorIds, modeGroups and shapeIconIds.
 */
package lorraVan

import tech.velvivan.jalrivia.teacher.R
import java.util.Random

/**
 * Difficulty 0 selects the color-only distractor scheme, and every other value selects the grouped
 * scheme.
 */
class GameBoardGenerator(count: Int, var difficulty: Int = 0) {
  
  
  val random = Random()
  
  var wrongStreak = 0
  /**
   * 连续答对次数
   */
  var correctStreak = 0
  
  /**
   * A single object that each call reuses and mutates. Only its itemPosition is set; distractors
   * keep -1.
   */
  var answerProperty = ItemProperty()
  /**
   * Scratch list for the eight distractors, cleared on each call.
   */
  var groupAnswerProperty = arrayListOf<ItemProperty>()
  /**
   * Final board of nine entries, read by the adapter by cell position.
   */
  var allGroupAnswerProperty = arrayListOf<ItemProperty>()
  
  
  fun generateBoard() {
    // Both lists are cleared first so that repeated calls don't add up entries.
    allGroupAnswerProperty.clear()
    groupAnswerProperty.clear()
    /**
     * 1. 随机生成正确答案
     */
    // 是否实心
    answerProperty.isFill = random.nextBoolean()
    // 随机选择联想模式
    answerProperty.modeIndex = random.nextInt(modeGroups.size)
    // 随机选择形状
    answerProperty.shapeIdIndex = random.nextInt(shapeIconIds.size)
    // 随机选择颜色
    answerProperty.colorIdIndex = random.nextInt(colorIds.size)
    // 1. 随机设置正确答案的位置，0 - 8
    answerProperty.itemPosition = random.nextInt(9)
    
    when (difficulty) {
      // Easy board: all eight distractors are one shared object that equals the answer except for
      // its color. With six colors, five remain. For example, answer color 2 gives [0,1,3,4,5],
      // and nextInt(5)=3 picks color 4.
      0 -> {
        /**
         * 1. 随机生成干扰项
         */
        // 其他干扰项与正确项，除颜色外都相等
        
        // 随机颜色干扰项
        val filterColorsIndexArray = arrayListOf<Int>()
        colorIds.forEachIndexed { index, _ ->
          if (index != answerProperty.colorIdIndex) {
            filterColorsIndexArray.add(index)
          }
        }
        val colorIndexRandom = filterColorsIndexArray[random.nextInt(filterColorsIndexArray.size)]
        val groupItemProperty = ItemProperty(
          modeIndex = answerProperty.modeIndex,
          colorIdIndex = colorIndexRandom,
          isFill = answerProperty.isFill,
          shapeIdIndex = answerProperty.shapeIdIndex
        )
        (0 until 8).forEach { _ -> groupAnswerProperty.add(groupItemProperty) }
      }
      else -> {
        /**
         * 方案： 前两个元素的 （ 形状 + 或颜色 + 或联想 ）其中一个与下两个相等， 再前两个元素的(形状 + 或颜色 + 或联想 ) 其中一个与下两个相等, 随机 其他
         */
        val nextModeIndex: Int
        val nextModeIndexRandom: Int
        val nextShapeIndex: Int
        val nextShapeIndexRandom: Int
        // 两项干扰项，用于作为前2，中间2相等 的元素
        run {
          // 随机联想模式
          val filterModesIndex = arrayListOf<Int>()
          // Pair one (slots 0 and 1) has the answer's color but a different mode and shape, and a
          // random fill.
          modeGroups.forEachIndexed { index, _ ->
            if (index != answerProperty.modeIndex) {
              filterModesIndex.add(index)
            }
          }
          nextModeIndexRandom = random.nextInt(filterModesIndex.size)
          nextModeIndex = filterModesIndex[nextModeIndexRandom]
          // 随机形状
          val filterShapesIndex = arrayListOf<Int>()
          shapeIconIds.forEachIndexed { index, _ ->
            if (index != answerProperty.shapeIdIndex) {
              filterShapesIndex.add(index)
            }
          }
          nextShapeIndexRandom = random.nextInt(filterShapesIndex.size)
          nextShapeIndex = filterShapesIndex[nextShapeIndexRandom]
          val nextIsFill = random.nextBoolean()
          val groupItemProperty = ItemProperty(
            modeIndex = nextModeIndex,
            colorIdIndex = answerProperty.colorIdIndex,
            isFill = nextIsFill,
            shapeIdIndex = nextShapeIndex
          )
          (0..1).forEach { _ -> groupAnswerProperty.add(groupItemProperty) }
          // 随机颜色
          val filterColorsIndexArrayGroup1 = arrayListOf<Int>()
          // Pair two (slots 2 and 3) has the answer's mode with a new color and shape. Pair one
          // already holds the answer's color, so the color filter leaves five of six. The shape
          // filter excludes two distinct shapes and leaves four.
          colorIds.forEachIndexed { index, _ ->
            if (index != groupAnswerProperty[0].colorIdIndex
              && index != answerProperty.colorIdIndex
            ) {
              filterColorsIndexArrayGroup1.add(index)
            }
          }
          val colorIndexRandomGroup1 =
            filterColorsIndexArrayGroup1[random.nextInt(filterColorsIndexArrayGroup1.size)]
          // 随机形状
          val filterShapesIndexGroup1 = arrayListOf<Int>()
          shapeIconIds.forEachIndexed { index, _ ->
            if ((index != groupAnswerProperty[0].shapeIdIndex)
              && (index != answerProperty.shapeIdIndex)
            ) {
              filterShapesIndexGroup1.add(index)
            }
          }
          val nextShapeIndexRandomGroup1 = random.nextInt(filterShapesIndexGroup1.size)
          val nextShapeIndexGroup1 = filterShapesIndexGroup1[nextShapeIndexRandomGroup1]
          with(ItemProperty()) {
            isFill = random.nextBoolean()
            this.modeIndex = answerProperty.modeIndex
            this.colorIdIndex = colorIndexRandomGroup1
            this.shapeIdIndex = nextShapeIndexGroup1
            // The same instance is added twice, so both slots of a pair share one object, and
            // changing one changes the other.
            val interuptProperty = this
            (0..1).forEach { _ -> groupAnswerProperty.add(interuptProperty) }
          }
          // 随机其他
          
          // 随机颜色
          val filterColorsIndexArray3 = arrayListOf<Int>()
          // Pair three (slots 4 and 5) shares no color, mode or shape with the answer. Slot 0
          // holds the answer's color and slot 2 the answer's mode, so the color and mode filters
          // each leave four of six. The shape filter excludes three distinct shapes and leaves
          // three.
          colorIds.forEachIndexed { index, _ ->
            if ((index != groupAnswerProperty[0].colorIdIndex)
              && (index != groupAnswerProperty[2].colorIdIndex)
              && (index != answerProperty.colorIdIndex)
            ) {
              filterColorsIndexArray3.add(index)
            }
          }
          val colorIndexRandom3 = filterColorsIndexArray3[random.nextInt(filterColorsIndexArray3.size)]
          
          // 随机联想模式
          val filterModesIndex3 = arrayListOf<Int>()
          modeGroups.forEachIndexed { index, _ ->
            if ((index != groupAnswerProperty[0].modeIndex)
              && (index != groupAnswerProperty[2].modeIndex)
              && (index != answerProperty.modeIndex)
            ) {
              filterModesIndex3.add(index)
            }
          }
          val nextModeIndexRandom3 = random.nextInt(filterModesIndex3.size)
          val nextModeIndex3 = filterModesIndex3[nextModeIndexRandom3]
          
          // 随机形状
          val filterShapesIndex3 = arrayListOf<Int>()
          shapeIconIds.forEachIndexed { index, _ ->
            if (index != groupAnswerProperty[0].shapeIdIndex
              && (index != groupAnswerProperty[2].shapeIdIndex)
              && (index != answerProperty.shapeIdIndex)
            ) {
              filterShapesIndex3.add(index)
            }
          }
          val nextShapeIndexRandom3 = random.nextInt(filterShapesIndex3.size)
          val nextShapeIndex3 = filterShapesIndex3[nextShapeIndexRandom3]
          with(ItemProperty()) {
            this.isFill = random.nextBoolean()
            this.modeIndex = nextModeIndex3
            this.colorIdIndex = colorIndexRandom3
            this.shapeIdIndex = nextShapeIndex3
            val interuptProperty = this
            (0..1).forEach { _ -> groupAnswerProperty.add(interuptProperty) }
          }
          // 随机形状
          val filterShapesIndex4 = arrayListOf<Int>()
          // Pair four has the answer's mode and color, with a shape unused by the answer and pairs
          // one to three. Four distinct shapes are excluded, so two of six remain. With fewer than
          // five shapes the filter is empty and nextInt(0) throws IllegalArgumentException.
          shapeIconIds.forEachIndexed { index, _ ->
            if (
              index != groupAnswerProperty[0].shapeIdIndex
              && (index != groupAnswerProperty[2].shapeIdIndex)
              && (index != groupAnswerProperty[4].shapeIdIndex)
              && (index != answerProperty.shapeIdIndex)
            ) {
              filterShapesIndex4.add(index)
            }
          }
          val nextShapeIndexRandom4 = random.nextInt(filterShapesIndex4.size)
          val nextShapeIndex4 = filterShapesIndex4[nextShapeIndexRandom4]
          with(ItemProperty()) {
            this.isFill = random.nextBoolean()
            this.modeIndex = answerProperty.modeIndex
            this.colorIdIndex = answerProperty.colorIdIndex
            this.shapeIdIndex = nextShapeIndex4
            // Six items are present, so the first add at index 6 appends and the second inserts
            // before it. Both are the same object, so slots 6 and 7 match and the list reaches
            // eight.
            val interuptProperty = this
            (0..1).forEach { _ -> groupAnswerProperty.add(6, interuptProperty) }
          }
        }
      }
    }
    // 1. 将配置好的选项 和 正确答案一起随机设置
    allGroupAnswerProperty.addAll(groupAnswerProperty)
    // Inserting at itemPosition (0 to 8) shifts later distractors right and gives nine entries
    // with the answer at exactly that index. For example, position 0 puts it first.
    allGroupAnswerProperty.add(
      answerProperty.itemPosition,
      answerProperty
    )
  }
  
  
  /**
   * Shared tables indexed by ItemProperty: colorIds by colorIdIndex, modeGroups by modeIndex, and
   * shapeIconIds by shapeIdIndex, where entry 1 of each pair is the filled drawable. Each table
   * has six entries, which the distractor filters above rely on.
   */
  companion object {
    /**
     * 颜色
     */
    val colorIds = listOf(
      R.color.course_colorGreenLight,
      R.color.course_colorPink,
      R.color.course_colorPurple,
      R.color.course_colorOrange,
      R.color.course_colorOrangeDark,
      R.color.course_colorBlue
    )
    /**
     * 组合模式：九宫格中显示图标的位置
     */
    val modeGroups = listOf(
      listOf(0, 1, 2, 3, 4, 5, 6, 7, 8),
      listOf(1, 4, 7),
      listOf(3, 4, 5),
      listOf(0, 1, 2, 3, 4),
      listOf(0, 1, 2, 3, 4, 6),
      listOf(1, 3, 5, 7)
    )
    /**
     * 每种组合代表一种形状
     */
    val shapeIconIds = listOf(
      listOf(R.drawable.course_ic_game_water_drop, R.drawable.course_ic_game_water_drop_fill),
      listOf(R.drawable.course_ic_game_hexagons, R.drawable.course_ic_game_hexagons_fill),
      listOf(R.drawable.course_ic_game_squares, R.drawable.course_ic_game_squares_fill),
      listOf(R.drawable.course_ic_game_star, R.drawable.course_ic_game_star_fill),
      listOf(R.drawable.course_ic_game_triangle, R.drawable.course_ic_game_triangle_fill),
      listOf(R.drawable.course_ic_game_circle, R.drawable.course_ic_game_circle_fill)
    )
  }
}
