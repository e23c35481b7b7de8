package app.globals

import android.annotation.SuppressLint
import android.app.Application

object ApplicationHolder {

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var application: Application
}
