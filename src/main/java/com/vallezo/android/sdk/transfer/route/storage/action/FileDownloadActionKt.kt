/*
 * Percent-encodes names for download headers, keeping spaces readable.
 */
@file:JvmName("FileDownloadActionKt")

package com.vallezo.android.sdk.transfer.route.storage.action

import java.net.URLEncoder
import kotlin.text.Charsets

fun encodeFileName(name: String): String {
    val encoded = URLEncoder.encode(name, Charsets.UTF_8.name())
    // For example, "a b.txt" becomes "a+b.txt", then "a%20b.txt".
    return encoded.replace("+", "%20")
}
