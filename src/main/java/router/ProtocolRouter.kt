package router

import android.content.Context
import android.content.Intent
import intents.createIntent

object ProtocolRouter {

    /** The Intent that starts or stops the service clazz, with params as extras. */
    fun getService(context: Context, clazz: Class<*>, params: Array<out Pair<String, Any?>>): Intent =
        createIntent(context, clazz, params)
}
