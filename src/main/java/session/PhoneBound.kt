package session

/**
 * Whether a phone is bound: the username is then the login phone number (same pattern as the
 * login check).
 */
fun UserSessionApi.isPhoneBound(): Boolean = Regex("^(\\+\\d+)?1[3-9]\\d{9}\$").matches(user.username)
