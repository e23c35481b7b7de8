/*
 * Navigates the fragment to the line game destination and, 400 ms later, asks its view model to
 * generate the board, inside the fragment's lifecycle scope.
 */
package app.fensazo

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import tech.velvivan.jalrivia.course.dimension.line.ui.FensaZoFragment
import tech.velvivan.jalrivia.teacher.R

class LaunchRenderLineGridAction(val fragment: FensaZoFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            fragment.findNavController()
                .navigate(R.id.course_action_line_game_fragment, Bundle(), null)
            // If the lifecycle ends during this pause, the coroutine is cancelled and no board is
            // generated.
            delay(400)
            fragment.viewModel.generateBoard()
        }
    }
}
