package crypto

import android.content.Context

/**
 * App-wide holder for encryption, created once by the DI module with the application context.
 * The encryption helpers themselves are the functions in app.crypto.
 */
class CryptoManager(val context: Context)
