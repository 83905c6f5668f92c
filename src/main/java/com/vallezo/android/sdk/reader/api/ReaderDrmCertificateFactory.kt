/*
 * Declares what a DRM certificate source must supply: device, book, certificate, decryption, pin
 * and random values.
 */
package com.vallezo.android.sdk.reader.api

interface ReaderDrmCertificateFactory {

    fun getDeviceId(): String?

    fun getBookId(): String?

    fun getDrmCertificate(): String?

    fun getDocumentDecrypt(): String?

    fun getTag(): Any?

    fun getPin(): String?

    fun getRandom(): String?

    fun isWholeBook(): Boolean

}
