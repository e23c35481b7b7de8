package app.error4

/**
 * Thrown by ErrorMapper when the host cannot be resolved or reached; carries no code or text of
 * its own, so callers show their own "no network" message.
 */
class NetworkException : Exception()
