package app.scope

/**
 * Callbacks
 * @param T: the class type to inject
 * @param onClose: invoked if the scope is closed. It could be passed as a lambda
 */
data class Callbacks<T>(val onClose: ((T) -> Unit)? = null)
