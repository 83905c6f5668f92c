/*
 * Computes the MD5 of a whole stream as a string built by FileUtils.hexToString, and closes the
 * stream afterwards.
 */
package com.vallezo.android.sdk.base.utils

import java.io.InputStream
import java.security.MessageDigest

internal object Md5Digester : (InputStream) -> String {
    override fun invoke(input: InputStream): String = input.use { stream->
        val buffer = ByteArray(65536)
        var len: Int

        val digest: MessageDigest = MessageDigest.getInstance("MD5")
        // Reads 64 KiB at a time until read returns -1, and zero-length reads add nothing to the
        // digest.
        do {
            len = stream.read(buffer)
            if (len > 0) {
                digest.update(buffer, 0, len)
            }
        } while (len != -1)
        FileUtils.hexToString(digest.digest())
    }
}
