/*
 * Maps a list of live student data to its focus average, casting both the input and the result
 * unchecked.
 */
package componentbase.focusstats

import androidx.arch.core.util.Function
import tech.velvivan.componentbase.data.model.calculateFocusAverage
import tech.velvivan.componentbase.data.model.LiveStudentData

class FocusAverageMapper<I, O> : Function<I, O> {
    override fun apply(input: I): O {
        return (input as List<LiveStudentData>).calculateFocusAverage() as O
    }
}
