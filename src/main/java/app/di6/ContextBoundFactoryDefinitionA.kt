package app.di6

import yd.a
import android.content.Context
import app.sound.ScoreDialogSoundPlayer

/**
 * Each request resolves Context by class, no qualifier, and builds a new ScoreDialogSoundPlayer.
 */
object ContextBoundFactoryDefinitionA : Function2<yd.a_2, vd.a_2, ScoreDialogSoundPlayer> {

    override fun invoke(p1: yd.a_2, p2: vd.a_2): ScoreDialogSoundPlayer {
        var ctx = p1
        return ScoreDialogSoundPlayer(
            context = ctx.a(Context::class, null, null) as Context
        )
    }
}
