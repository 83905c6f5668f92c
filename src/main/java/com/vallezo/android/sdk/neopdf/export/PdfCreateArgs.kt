/*
 * Document metadata passed to create; every field defaults to an empty string.
 */
package com.vallezo.android.sdk.neopdf.export

data class PdfCreateArgs(var author: String = "", var title: String = "", var creator: String = "")
