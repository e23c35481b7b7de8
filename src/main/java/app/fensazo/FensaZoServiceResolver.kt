package app.fensazo

import kotlin.jvm.functions.Function0
import fensazo.FensaZoFeedbackPlayer
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// The qualifier and parameters are accepted but the lookup always passes null for both.
class FensaZoServiceResolver(
    val scope: Scope,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
): Function0<Any?> {
    /**
     * Looks up the player from the scope on every call. The narrowed return type still satisfies
     * Function0<Any?>.
     */
    override fun invoke(): FensaZoFeedbackPlayer {
        return scope.get(FensaZoFeedbackPlayer::class, null, null)
    }
}
