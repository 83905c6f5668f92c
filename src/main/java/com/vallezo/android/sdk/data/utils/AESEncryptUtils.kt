package com.vallezo.android.sdk.data.utils

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES with string keys; cipher text is passed around as a hex string.
 */
object AESEncryptUtils {
    private const val AES = "AES"
    private const val ECB_TRANSFORMATION = "AES/ECB/PKCS5Padding"
    private const val CBC_TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val KEY_LENGTH = 16

    /**
     * Pads the key with '0' or cuts it to 16 characters, the key length AES takes.
     */
    fun ensureAesSecretKeyLen(key: String): String {
        return if (key.length >= KEY_LENGTH) key.substring(0, KEY_LENGTH) else key.padEnd(KEY_LENGTH, '0')
    }

    /**
     * Encrypts the text (UTF-8) with the key and returns the cipher text as hex.
     */
    fun encrypt(key: String, clearText: String): String {
        val cipher = Cipher.getInstance(ECB_TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), AES))
        return toHex(cipher.doFinal(clearText.toByteArray(Charsets.UTF_8)))
    }

    /**
     * Decrypts hex cipher text made by encrypt with the same key.
     */
    fun decrypt(key: String, encrypted: String): String {
        val cipher = Cipher.getInstance(ECB_TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), AES))
        return String(cipher.doFinal(toByte(encrypted)), Charsets.UTF_8)
    }

    /**
     * AES-CBC decryption; the first 16 bytes of the key serve as the IV.
     */
    fun decryptWithCBC(key: ByteArray, encrypted: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(CBC_TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, AES), IvParameterSpec(key.copyOf(KEY_LENGTH)))
        return cipher.doFinal(encrypted)
    }

    /**
     * The bytes of a hex string, two digits a byte.
     */
    fun toByte(hex: String): ByteArray {
        return ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
