/*
 * Computes a keyed digest of a UTF-8 string with a javax.crypto Mac and returns it as lowercase
 * hexadecimal; encrypt produces the raw bytes and bytesToHex formats them.
 */
package com.vallezo.android.sdk.data.utils

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object EncryptUtils {
    const val HMACSHA256 = "HmacSHA256"

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun encrypt(data: String, secret: String, algorithm: String): String {
        val secretKey = SecretKeySpec(secret.toByteArray(charset("utf-8")), algorithm)
        val sha256 = Mac.getInstance(algorithm)
        sha256.init(secretKey)
        val bytes = sha256.doFinal(data.toByteArray(charset("utf-8")))
        return bytesToHex(bytes)
    }

    /**
     * Each byte is masked to 0..255 and padded to two digits, so byte 10 becomes "0a" and byte -1
     * becomes "ff", giving two characters per input byte.
     */
    fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        bytes.forEach {
            val temp = it.toInt() and 0xFF
            if (temp < 0x10) {
                sb.append(0)
            }
            sb.append(Integer.toHexString(temp))
        }
        return sb.toString()
    }
}
