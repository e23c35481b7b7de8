/*
 * Subclasses PreferenceEditor, passing the given Context and null as its second argument.
 */
package di.modules

import android.content.Context
import storage.PreferenceEditor

class ContextPreferenceEditor(context: Context) : PreferenceEditor(context, null)
