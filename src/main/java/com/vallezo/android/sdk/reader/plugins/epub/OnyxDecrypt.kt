/*
 * Serves as the DrmSDK implementation for Onyx-protected books, built from a device id and
 * certificate. setup opens the archive and hands its boox and oad entries, together with those two
 * values, to OnyxDrmUtils.setup. decrypt passes each content buffer to OnyxDrmUtils.decrypt, and
 * isEncrypted tells which archive paths to route through it.
 */
package com.vallezo.android.sdk.reader.plugins.epub

import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.isNullOrEmpty
import com.vallezo.android.sdk.data.utils.ZipUtils
import com.vallezo.android.sdk.reader.utils.OnyxDrmUtils
import com.vallezo.engine.sdk.DrmSDK

import java.util.zip.ZipFile

class OnyxDecrypt(
    private var drmDeviceId: String?,
    private var drmCertificate: String?
) : DrmSDK {
    companion object {
        private const val BUFFER_SIZE = 10240
        private const val BOOX_ENTRY_NAME = "boox"
        private const val OAD_ENTRY_NAME = "oad"
        /**
         * Matched by bare file name, so a file with one of these names in any folder is reported
         * unencrypted without consulting ZipUtils.
         */
        private val NON_ENCRYPTED_FILES = hashSetOf("container.xml", "content.opf", "toc.ncx")
    }

    override fun decrypt(content: ByteArray?, parameters: String?): ByteArray {
        if (content.isNullOrEmpty()) {
            return ByteArray(0)
        }
        // The output buffer is sized to the input, and the length returned by OnyxDrmUtils.decrypt
        // picks the slice kept.
        val plainText = ByteArray(content!!.size)
        val decryptedLen = OnyxDrmUtils.decrypt(content, content.size, plainText)

        return plainText.sliceArray(0..decryptedLen)
    }

    override fun isEncrypted(path: String): Boolean {
        return if (NON_ENCRYPTED_FILES.contains(FileUtils.getFileName(path))) {
            false
        } else {
            ZipUtils.isEncryptedFile(path)
        }
    }

    fun setup(filePath: String): Boolean {
        // Any failure in opening the archive or in setup is caught, and the method returns false
        // instead of throwing.
        return runCatching {
            ZipFile(filePath).use {
                val bookInfo = ZipUtils.readEntryString(it, BOOX_ENTRY_NAME)
                val oad = ZipUtils.readEntryString(it, OAD_ENTRY_NAME)
                OnyxDrmUtils.setup(drmDeviceId, drmCertificate, bookInfo, oad)
            }
        }.isSuccess
    }
}
