/*
 * Picks the first candidate content type, or octet-stream for an empty list; a text type with no
 * charset, such as text/plain, gets UTF-8 added.
 */
@file:JvmName("AssetFileContentKt")

package com.vallezo.android.sdk.transfer.common.data

import io.ktor.http.ContentType
import io.ktor.http.charset
import io.ktor.http.withCharset
import kotlin.text.Charsets

fun List<ContentType>.resolveContentType(): ContentType {
    val type = firstOrNull() ?: ContentType.Application.OctetStream
    return if (type.contentType == "text" && type.charset() == null) {
        type.withCharset(Charsets.UTF_8)
    } else {
        type
    }
}
