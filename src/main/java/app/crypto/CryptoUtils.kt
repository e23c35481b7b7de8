/*
 * Helpers for hashing text and files to lowercase hex and for AES-encrypting text to Base64. Every
 * hash helper passes its digest bytes through toHex. md5 returns an empty string on any exception,
 * and md5File does the same for a missing file or a failed digest. sha256 and encryptAes let
 * exceptions propagate.
 */
package app.crypto

import android.annotation.SuppressLint
import android.util.Base64
import app.log.Logs
import java.io.File
import java.nio.channels.FileChannel
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

// 加密解密相关工具方法

/**
 * 使用AES加密文本内容
 *
 * @param key 加密Key
 * @return ECB模式加密，Base64作为中间载体的String
 */
@SuppressLint("GetInstance")
fun String.encryptAes(key: String): String {
    Cipher.getInstance("AES/ECB/PKCS5Padding")
        .apply {
            // The UTF-8 bytes of key are used directly as the AES key, so they must be 16, 24 or
            // 32 bytes long or init throws.
            init(
                    Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
            )
        }
        .apply {
            // Base64.DEFAULT wraps long output and appends a line break, so the result can contain
            // newlines.
            return Base64.encodeToString(doFinal(toByteArray(Charsets.UTF_8)), Base64.DEFAULT)
        }
}

/**
 * 获取文件的MD5值,默认MD5值为空("")
 * @param file 文件
 */
fun md5File(file: File): String {
    file.takeIf { it.exists() }
        ?.let {
            it.inputStream().use { inputStream ->
                try {
                    // Maps the whole file read-only and digests it in one update; a zero-length
                    // file still yields the MD5 of empty input.
                    return inputStream.channel
                        .map(FileChannel.MapMode.READ_ONLY, 0, it.length())
                        .let { byteBuffer -> MessageDigest.getInstance("MD5").apply { update(byteBuffer) }.digest() }
                        .toHex()
                } catch (e: Exception) {
                    Logs.error(e,"getMessageDigest")
                }
            }
        }
    // Reached when the file does not exist or the digest failed and was logged.
    return ""
}

/**
 * 以十六进制格式输出byte数组
 */
fun ByteArray.toHex(): String {
    val strBuForm = StringBuilder()
    this.forEach { byte ->
        val hex: String = Integer.toHexString(byte.toInt() and 0xff)
        // Pads single-digit values so each byte gives two characters, e.g. 10 gives 0a; the output
        // is twice the input length.
        if (hex.length == 1) strBuForm.apply { append("0"); append(hex) } else strBuForm.append(hex)
    }
    return strBuForm.toString()
}

// MD5加密
fun String.md5(): String {
    return try {
        MessageDigest.getInstance("MD5")
                .digest(toByteArray(Charsets.UTF_8))
                .toHex()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun String.sha256(): String = MessageDigest.getInstance("SHA-256")
        .digest(this.toByteArray(Charsets.UTF_8))
        .toHex()
