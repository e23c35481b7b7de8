/*
 * Preference editor bound to a context, with null as second argument.
 */
package classmanagement

import android.content.Context
import storage.PreferenceEditor

internal class ContextHolder(context: Context) : PreferenceEditor(context, null)
