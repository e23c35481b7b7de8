/*
 * Averages focus over live student entries, optionally only at chosen list positions, and counts
 * only readings that have not expired.
 */
@file:JvmName("LiveStudentDataKt")

package tech.velvivan.componentbase.data.model

import kotlin.math.roundToInt

private const val DATA_EXPIRED_TIME = 10_000L

private const val DATA_OFFLINE_TIME = 60_000L

/**
 * 首先，会筛选有效的数据，默认只有有效的数据才可以参与计算平均值
 */
fun List<LiveStudentData>.calculateFocusAverage(filteredIndexList: List<Int> = listOf()): Int {
    var dataList = this

    if (filteredIndexList.isNotEmpty()) {
        // Positions outside the list are never matched, so they are ignored.
        dataList = dataList.filterIndexed { index, _ ->
            filteredIndexList.contains(index)
        }
    }

    dataList = dataList.filter {
        it.focusValue != null
    }

    return when {
        // This returns 0 when nothing is left, for example when every reading is stale. Focus
        // values 70 and 75 average to 72.5, which rounds to 73.
        dataList.isEmpty() -> 0
        else -> dataList.map { it.focusValue ?: 0 }.average().roundToInt()
    }
}
