package failures

/**
 * Server code 21200003: the account has no bound device. The server's description is the message.
 */
class NoDeviceBindingException(description: String) : Exception(description)
