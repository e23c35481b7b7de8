package digest

import app.crypto.md5

/** Hex MD5 digest of this text (used as a cache file name). */
fun String.hashOf(): String = md5()
