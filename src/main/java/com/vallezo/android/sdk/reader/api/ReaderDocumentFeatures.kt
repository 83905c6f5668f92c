/*
 * Optional document checks; by default content is neither blank nor damaged.
 */
package com.vallezo.android.sdk.reader.api

interface ReaderDocumentFeatures {

    fun isBlankContent(): Boolean = false

    fun isDamagedFile(): Boolean = false

}
