package service

import android.content.Context

/**
 * The training module as the other modules see it: opens a training's intro screen.
 */
interface TrainingService {
    suspend fun startTrainingIntro(context: Context, id: Long, category: Int)

    suspend fun start(context: Context, id: Long, category: Int) =
        startTrainingIntro(context, id, category)

    suspend fun startTraining(context: Context, id: Long, category: Int) =
        startTrainingIntro(context, id, category)
}
