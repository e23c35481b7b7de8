/*
 * Implements TrainingService by loading a training item from the repository and opening the intro
 * screen with it.
 */
package di2

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.log.Logs
import service.TrainingService
import tech.velvivan.jalrivia.training.domain.model.InnerTrainingModel
import tech.velvivan.jalrivia.training.ui.activity.TrainingIntroActivity
import training2.TrainingRepository

class TrainingServiceImpl(private val repository: TrainingRepository) : TrainingService {

    /**
     * Suspends while the repository fetch runs, so callers need a coroutine.
     */
    override suspend fun startTrainingIntro(context: Context, id: Long, category: Int) {
        Logs.debug("TrainingService, startTrainingIntro id = $id category = $category")
        val model: InnerTrainingModel = repository.getInnerTrainingItem(id, category)
        // bundleOf accepts the model only if its type is one a Bundle can hold, otherwise it
        // throws; the receiving screen must read the same key.
        context.startActivity(
            Intent(context, TrainingIntroActivity::class.java).putExtras(
                bundleOf("INNER_TRAINING_MODEL" to model)
            )
        )
    }
}
