/*
 * Binds two native functions from the engine_sdk library, which is loaded when the object is first
 * used.
 */
package com.vallezo.android.sdk.reader.utils

object OnyxDrmUtils {

    init {
        System.loadLibrary("engine_sdk")
    }

    external fun decrypt(encryptedData: ByteArray?, encryptedSize: Int, result: ByteArray?): Int

    external fun setup(deviceId: String?, drmCertificate: String?, manifestBase64: String?, additionalDataBase64: String?): Boolean

}
