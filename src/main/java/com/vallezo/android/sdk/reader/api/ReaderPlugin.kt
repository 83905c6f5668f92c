/*
 * Opens a path into a ReaderDocument and reports the format's name and features. The DRM manager
 * defaults to null and destroy to no action.
 */
package com.vallezo.android.sdk.reader.api

import java.io.IOException

interface ReaderPlugin {
    @Throws(ReaderException::class, IOException::class)
    fun open(path: String, documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions): ReaderDocument
    fun displayName(): String
    fun getPluginFeatures(): ReaderPluginFeatures
    fun createDrmManager(): ReaderDrmManager? {
        return null
    }

    fun abortCurrentJob()
    fun clearAbortFlag()
    fun destroy() {
    }
}
