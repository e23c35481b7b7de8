package app.intent

import android.content.Context
import android.content.Intent

object IntentUtils {

    /** An explicit Intent for clazz, without extras. */
    fun newIntent(context: Context, clazz: Class<*>): Intent = Intent(context, clazz)
}
