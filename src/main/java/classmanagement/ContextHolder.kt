package classmanagement

import android.content.Context
import preference.PreferenceEditor

internal class ContextHolder(context: Context) : PreferenceEditor(context, null)
