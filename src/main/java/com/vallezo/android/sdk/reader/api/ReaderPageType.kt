/*
 * Reports two independent yes/no properties of a page.
 */
package com.vallezo.android.sdk.reader.api

interface ReaderPageType {
    fun isOnyxPage(): Boolean
    fun isTextPage(): Boolean
}
