/*
 * Marks ranking bits on teaching-record students and exposes group and selection state. Each mark
 * function drops records whose field is null and sorts the rest. It sets a top bit on the first
 * three, clears that bit from any tied with the fourth, and sets a bottom bit on tail records that
 * differ from a boundary record. The five fields use separate bit pairs (relaxRatio 1/2, relax
 * 4/8, focusRatio 0x10/0x20, focus 0x40/0x80, reward 0x100/0x200), so every function can run on
 * one list. Bits are written into the records themselves, because sorted lists hold the same
 * objects.
 */
package app.liveclass.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import classroom.report.StudentRecord
import classroom.report.TeachingRecord
import componentbase.focusstats.LiveClassRepository
import tech.velvivan.componentbase.data.model.GroupData

class RankMarkingViewModel(val repository: LiveClassRepository) : ViewModel() {

    companion object {
        // Each function sets a top-three flag and a bottom-three flag for one field;
        // a tie across the border of the top three clears the top-three flag again.
        @JvmStatic
        fun markRewardRank(categoryResultViewState: RankMarkingViewModel, list: List<StudentRecord>) {
            // Records with a null reward get neither bit. If fewer than four records remain, only
            // the top step runs, so every remaining record is marked top.
            val focusList = list.filter {
                it.reward != null
            }
            val descList = focusList.sortedWith(ReverseGroupComparator())

            descList.take(3).forEach { studentRecord ->
                studentRecord.flag = studentRecord.flag or 0x100
            }

            if (descList.size > 3) {
                // Index 3 holds the first record outside the top three.
                val third = descList[3]

                // Worked tie: rewards 10, 8, 5, 5, 2 give 10, 8 and the first 5 the top bit. Index
                // 3 also holds 5, so that third-place 5 has the bit toggled off by xor, just after
                // or set it, leaving only 10 and 8 marked.
                if (third.reward == descList[2].reward) {
                    descList.take(3).filter {
                        it.reward == third.reward
                    }.forEach { studentRecord ->
                        studentRecord.flag = studentRecord.flag xor 0x100
                    }
                }

                // The boundary index is size minus three, but never below 3: with 7 records it is
                // 4, and with 4 or 5 records it is 3.
                val minimum = descList[if (descList.size - 3 >= 3) descList.size - 3 else 3]

                // The window is the last min(size − 3, 3) records. With values 9, 8, 7, 6, 5, 3, 1
                // the boundary holds 5 and the window is 5, 3, 1, so 3 and 1 get 0x200. With 4
                // records the window is only the boundary record, so none gets the bit.
                descList.takeLast((descList.size - 3).coerceIn(1, 3)).filter {
                    it.reward != minimum.reward
                }.forEach { studentRecord ->
                    studentRecord.flag = studentRecord.flag or 0x200
                }
            }
        }

        @JvmStatic
        fun markFocusRatioRank(categoryResultViewState: RankMarkingViewModel, list: List<StudentRecord>) {
            val focusList = list.filter {
                it.focusRatio != null
            }
            // Same steps as markRewardRank over focusRatio, in the order
            // DescendingByFocusRatioComparator gives, using bits 0x10 and 0x20.
            val descList = focusList.sortedWith(DescendingByFocusRatioComparator())

            descList.take(3).forEach { studentRecord ->
                studentRecord.flag = studentRecord.flag or 0x10
            }

            if (descList.size > 3) {
                val third = descList[3]

                if (third.focusRatio == descList[2].focusRatio) {
                    descList.take(3).filter {
                        it.focusRatio == third.focusRatio
                    }.forEach { studentRecord ->
                        studentRecord.flag = studentRecord.flag xor 0x10
                    }
                }

                val minimum = descList[if (descList.size - 3 >= 3) descList.size - 3 else 3]

                descList.takeLast((descList.size - 3).coerceIn(1, 3)).filter {
                    it.focusRatio != minimum.focusRatio
                }.forEach { studentRecord ->
                    studentRecord.flag = studentRecord.flag or 0x20
                }
            }
        }

        @JvmStatic
        fun markFocusRank(categoryResultViewState: RankMarkingViewModel, list: List<StudentRecord>) {
            val focusList = list.filter {
                it.focus != null
            }
            // Same steps over focus, in the order DescendingByFocusComparator gives, using bits
            // 0x40 and 0x80.
            val descList = focusList.sortedWith(DescendingByFocusComparator())

            descList.take(3).forEach { studentRecord ->
                studentRecord.flag = studentRecord.flag or 0x40
            }

            if (descList.size > 3) {
                val third = descList[3]

                if (third.focus == descList[2].focus) {
                    descList.take(3).filter {
                        it.focus == third.focus
                    }.forEach { studentRecord ->
                        studentRecord.flag = studentRecord.flag xor 0x40
                    }
                }

                val minimum = descList[if (descList.size - 3 >= 3) descList.size - 3 else 3]

                descList.takeLast((descList.size - 3).coerceIn(1, 3)).filter {
                    it.focus != minimum.focus
                }.forEach { studentRecord ->
                    studentRecord.flag = studentRecord.flag or 0x80
                }
            }
        }

        @JvmStatic
        fun markRelaxRatioRank(categoryResultViewState: RankMarkingViewModel, list: List<StudentRecord>) {
            val relaxedRatioList = list.filter {
                it.relaxRatio != null
            }
            // ScoreDescComparator puts the highest relaxRatio first; bits 1 and 2 mark top and
            // bottom.
            val descList = relaxedRatioList.sortedWith(ScoreDescComparator())

            descList.take(3).forEach { studentRecord ->
                studentRecord.flag = studentRecord.flag or 1
            }

            if (descList.size > 3) {
                val third = descList[3]

                if (third.relaxRatio == descList[2].relaxRatio) {
                    descList.take(3).filter {
                        it.relaxRatio == third.relaxRatio
                    }.forEach { studentRecord ->
                        studentRecord.flag = studentRecord.flag xor 1
                    }
                }

                val minimum = descList[if (descList.size - 3 >= 3) descList.size - 3 else 3]

                descList.takeLast((descList.size - 3).coerceIn(1, 3)).filter {
                    it.relaxRatio != minimum.relaxRatio
                }.forEach { studentRecord ->
                    studentRecord.flag = studentRecord.flag or 2
                }
            }
        }

        @JvmStatic
        fun markRelaxRank(categoryResultViewState: RankMarkingViewModel, list: List<StudentRecord>) {
            val focusList = list.filter {
                it.relax != null
            }
            // Same steps in the order AscendingByRelaxComparator gives, using bits 4 and 8; xor
            // clears bit 4 from top records sharing relax with index 3.
            val ascList = focusList.sortedWith(AscendingByRelaxComparator())

            ascList.take(3).forEach { studentRecord ->
                studentRecord.flag = studentRecord.flag or 4
            }

            if (ascList.size > 3) {
                val third = ascList[3]

                if (third.relax == ascList[2].relax) {
                    ascList.take(3).filter {
                        it.relax == third.relax
                    }.forEach { studentRecord ->
                        studentRecord.flag = studentRecord.flag xor 4
                    }
                }

                val minimum = ascList[if (ascList.size - 3 >= 3) ascList.size - 3 else 3]

                ascList.takeLast((ascList.size - 3).coerceIn(1, 3)).filter {
                    it.relax != minimum.relax
                }.forEach { studentRecord ->
                    studentRecord.flag = studentRecord.flag or 8
                }
            }
        }

    }

    val groups: LiveData<List<GroupData>> = repository.groups
    val connectionState: LiveData<Boolean> = repository.isGroupListEmpty
    val selectionState = MutableLiveData<TeachingRecord>()
    /**
     * Follows the planName of each record posted to selectionState, and emits nothing until the
     * first record is posted.
     */
    val selectionLabel: LiveData<String> = Transformations.map(selectionState) { it.planName }

    /** Loads the class's teaching record, marks the top and bottom ranks and posts it. */
    fun fetchTeachingRecord() {
        // Runs in viewModelScope, so the work is cancelled when this view model is cleared.
        viewModelScope.launch { FetchTeachingRecordCoroutine(this@RankMarkingViewModel).invoke() }
    }
}
