/*
 * Encrypts and decrypts feedback data with AES-GCM under a key derived from a password by PBKDF2,
 * using a fresh random 16-byte salt and 16-byte IV on every call. The byte-array encrypt returns
 * the IV, then the salt, then the ciphertext with its tag, and decrypt reads exactly that order
 * back. The file path derives the key the same way and streams the file through a
 * CipherOutputStream. Only after that stream closes does it append the IV and then the salt to the
 * end of the output file. Every call reruns the 65536-iteration key derivation.
 */
package com.vallezo.galaxy.booxreader.utils

import com.vallezo.android.sdk.base.utils.FileUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import onyx.org.apache.commons.io.IOUtils
import org.apache.commons.lang3.ArrayUtils

/**
 * 安全地管理密钥和加密
 * 使用AES/GCM加密算法以及PBKDF2（HmacSHA1）密钥衍生
 */
object FeedbackEncryptor {

    const val ALGORITHM_AES = "AES"
    const val ALGORITHM_AES_GCM_NOPADDING = "AES/GCM/NoPadding"
    const val KEY_DERIVATION_ALGORITHM = "PBKDF2withHmacSHA1"
    /**
     * A 128-bit tag adds 16 bytes to every ciphertext.
     */
    const val GCM_TAG_LENGTH_BITS = 128
    const val SALT_LENGTH = 16 // 盐值长度（字节）
    const val IV_LENGTH = 16
    const val PBKDF2_ITERATIONS = 65536
    const val KEY_LENGTH_BITS = 256
    const val BUFFER_SIZE = 2 * 1024 * 1024


    @Throws(Exception::class)
    fun encrypt(bytes: ByteArray?, password: String): ByteArray {

        // 生成随机盐值
        val salt = randomBytes(SALT_LENGTH)
        val iv = randomBytes(IV_LENGTH)
        val key = deriveKey(password.toCharArray(), salt)
        val cipher = Cipher.getInstance(ALGORITHM_AES_GCM_NOPADDING)
        val gcmParameterSpec = GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv)
        cipher.init(Cipher.ENCRYPT_MODE, key, gcmParameterSpec)
        val encryptedData = cipher.doFinal(bytes)
        // For example, a 100-byte input gives 116 bytes of ciphertext and tag, so the buffer holds
        // 16+16+116=148 bytes.
        val buffer = ByteBuffer.allocate(iv.size + salt.size + encryptedData.size)
        buffer.put(iv)
        buffer.put(salt)
        buffer.put(encryptedData)
        return buffer.array()
    }

    @Throws(Exception::class)
    fun encryptFile(fromFile: File, toFile: File, password: String) {
        encrypt(fromFile, toFile, password)
    }

    /**
     * 输入一个文件流，然后加密文件流，接着写出一个加密之后的文件
     */
    @Throws(Exception::class)
    fun encrypt(fromFile: File, toFile: File, password: String) {
        val salt = randomBytes(SALT_LENGTH)
        val iv = randomBytes(IV_LENGTH)
        val key = deriveKey(password.toCharArray(), salt)
        val cipher = Cipher.getInstance(ALGORITHM_AES_GCM_NOPADDING)
        val gcmParameterSpec = GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv)
        cipher.init(Cipher.ENCRYPT_MODE, key, gcmParameterSpec)
        encryptStreams(fromFile, toFile, cipher)
        // Runs only after encryptStreams has closed its stream, so the 32 bytes of IV followed by
        // salt land after the GCM tag at the end of the file.
        FileUtils.appendContentToFile(ArrayUtils.addAll(iv, *salt), toFile)
    }

    @Throws(Exception::class)
    fun encryptStreams(fromFile: File, toFile: File, cipher: Cipher) {
        var outputStream: BufferedOutputStream? = null
        var inputStream: InputStream? = null
        try {
            outputStream = BufferedOutputStream(CipherOutputStream(FileOutputStream(toFile), cipher))
            inputStream = BufferedInputStream(FileInputStream(fromFile))
            var len: Int
            val buffer = ByteArray(BUFFER_SIZE)
            while (inputStream.read(buffer).also { len = it } != -1) {
                outputStream.write(buffer, 0, len)
            }
            outputStream.flush()
        } finally {
            // Closing the cipher stream finishes GCM and writes the tag, which flush alone does
            // not do, so this close must come before the caller's append.
            IOUtils.closeQuietly(outputStream)
            IOUtils.closeQuietly(inputStream)
        }
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun deriveKey(password: CharArray, salt: ByteArray): SecretKey {
        val keyDerivationFunction = SecretKeyFactory.getInstance(KEY_DERIVATION_ALGORITHM)
        val keySpec = PBEKeySpec(password, salt, PBKDF2_ITERATIONS, KEY_LENGTH_BITS)
        // 65536 PBKDF2 rounds yield 256 key bits, a 32-byte AES-256 key.
        val keyBytes = keyDerivationFunction.generateSecret(keySpec).encoded
        return SecretKeySpec(keyBytes, ALGORITHM_AES)
    }

    fun randomBytes(numBytes: Int): ByteArray {
        val random = SecureRandom()
        val bytes = ByteArray(numBytes)
        random.nextBytes(bytes)
        return bytes
    }

    @Throws(Exception::class)
    fun decrypt(cText: ByteArray?, password: String): ByteArray {
        val buffer = ByteBuffer.wrap(cText)
        val iv = ByteArray(IV_LENGTH)
        // Each relative get reads the array's full length, so input shorter than 32 bytes throws
        // BufferUnderflowException.
        buffer[iv]
        val salt = ByteArray(SALT_LENGTH)
        buffer[salt]
        val encryptedData = ByteArray(buffer.remaining())
        buffer[encryptedData]
        val key = deriveKey(password.toCharArray(), salt)
        val cipher = Cipher.getInstance(ALGORITHM_AES_GCM_NOPADDING)
        val gcmParameterSpec = GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv)
        cipher.init(Cipher.DECRYPT_MODE, key, gcmParameterSpec)
        // A wrong password or altered data fails GCM tag verification and throws
        // AEADBadTagException instead of returning bytes.
        return cipher.doFinal(encryptedData)
    }
}
