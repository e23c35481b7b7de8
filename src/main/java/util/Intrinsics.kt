package util

/**
 * Stack-trace helper for reflect/impl/TypeIntrinsics.
 */
object Intrinsics {
    /**
     * Drops every frame up to and including the last one from [classNameToDrop], so the trace starts
     * at the caller of that class.
     */
    @JvmStatic
    fun <T : Throwable> sanitizeStackTrace(throwable: T, classNameToDrop: String): T {
        val stackTrace = throwable.stackTrace
        val lastIndex = stackTrace.indexOfLast { it.className == classNameToDrop }
        throwable.stackTrace = stackTrace.copyOfRange(lastIndex + 1, stackTrace.size)
        return throwable
    }
}
