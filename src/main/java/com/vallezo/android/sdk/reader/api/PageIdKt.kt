/*
 * Reports whether a possibly null PageId has a non-blank identifier; null gives false.
 */
@file:JvmName("PageIdKt")

package com.vallezo.android.sdk.reader.api

import com.vallezo.android.sdk.base.extension.isNotBlank

fun PageId?.isValidId(): Boolean {
    this ?: return false
    return (this.pageReferenceId.isNotBlank() || this.pageUUID.isNotBlank())
}
