package app.crypto

import java.io.File

/**
 * Static access to the crypto helpers declared as top-level functions in CryptoUtils.kt.
 */
object CryptoUtils {

    fun md5(text: String): String = text.md5()

    fun sha256(text: String): String = text.sha256()

    fun encryptAes(text: String, key: String): String = text.encryptAes(key)

    fun md5File(file: File): String = app.crypto.md5File(file)
}
