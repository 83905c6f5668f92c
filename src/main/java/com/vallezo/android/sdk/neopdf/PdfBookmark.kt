/*
 * A serializable holder for one bookmark title, which is empty by default.
 */
package com.vallezo.android.sdk.neopdf

import java.io.Serializable

data class PdfBookmark(
    var title: String = ""
) : Serializable
