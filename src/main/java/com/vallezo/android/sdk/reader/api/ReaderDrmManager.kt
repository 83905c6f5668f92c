/*
 * DRM activation hooks, with defaults that fail activation and report a whole book.
 */
package com.vallezo.android.sdk.reader.api

interface ReaderDrmManager {

    fun activateDeviceDRM(factory: ReaderDrmCertificateFactory): Boolean {
        return false
    }

    fun isWholeBook(): Boolean { return true }

}
