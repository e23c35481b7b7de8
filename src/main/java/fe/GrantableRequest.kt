package fe

/**
 * A camera permission request waiting for the user's answer (the grant callback of a
 * PermissionsDispatcher-style request): grant() runs the guarded action once the permission is granted.
 */
interface GrantableRequest {
    fun grant()
}
