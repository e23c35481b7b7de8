@file:JvmName("IntentUtilsKt")

package intents

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

/**
 * An explicit Intent for clazz, with params put in as extras (none when params is empty).
 */
fun <T> createIntent(context: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, clazz)
    if (params.isNotEmpty()) intent.putExtras(bundleOf(*params))
    return intent
}
