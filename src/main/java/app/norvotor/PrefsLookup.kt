package app.norvotor

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

import org.koin.core.qualifier.Qualifier

import storage.PreferenceEditor

internal class PrefsLookup(
    private val scope: KoinComponent,
    qualifier: Qualifier,
    block: () -> Any?
) : () -> PreferenceEditor {

    /**
     * A scope component resolves from its own scope; any other component resolves from the
     * registry's root scope.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PreferenceEditor =
            when (scope) {
                is KoinScopeComponent -> scope.scope
                else -> scope.getKoin().scopeRegistry.rootScope
            }.get(PreferenceEditor::class, null, null)
}
