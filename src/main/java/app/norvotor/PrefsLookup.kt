package app.norvotor

import component.ChildScope
import component.Scope

import focus.common.Listener

import prefs.PreferenceEditor

internal class PrefsLookup(
    private val scope: Scope,
    qualifier: Listener,
    block: () -> Any?
) : () -> PreferenceEditor {

    /**
     * A child scope resolves from its parent; any other scope resolves from the registry root.
     */
    override fun invoke(): PreferenceEditor =
            when (scope) {
                is ChildScope -> scope.parent()
                else -> scope.koin.registry.root
            }.get(PreferenceEditor::class, null, null)
}
