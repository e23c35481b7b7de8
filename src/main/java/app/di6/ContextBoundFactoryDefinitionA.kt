/*
 * Builds a ScoreDialogSoundPlayer from the unqualified Context resolved from the calling scope; p2
 * is never read, so lookup parameters have no effect.
 */
package app.di6

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.content.Context
import app.sound.ScoreDialogSoundPlayer

object ContextBoundFactoryDefinitionA : Function2<Scope, ParametersHolder, ScoreDialogSoundPlayer> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ScoreDialogSoundPlayer {
        return ScoreDialogSoundPlayer(
            context = p1.get(Context::class, null, null)
        )
    }
}
