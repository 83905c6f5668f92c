/*
 * Bundles the source path, password and output path for decrypting a PDF.
 */
package com.vallezo.android.sdk.reader.data

data class DecryptPDFArgs(val path: String, val password: String, val outputFilePath: String)
