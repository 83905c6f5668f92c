/*
 * A data class pairing a PDF path with page image paths, so equality compares both fields; create
 * only forwards to the constructor.
 */
package com.vallezo.android.sdk.cloudstorage.model

data class CloudResource(var pdfPath: String? = null, var imagePaths: List<String>? = null) {
    companion object {
        fun create(pdfPath: String?, pageImagePaths: List<String>?): CloudResource {
            return CloudResource(pdfPath, pageImagePaths)
        }
    }
}
