/*
 * Link kind codes, with the same values as PdfHighlightInfo's LINK_TYPE constants.
 */
package com.vallezo.android.sdk.neopdf

object PdfLinkTypes {
    const val LINK_TYPE_NONE = 0
    const val LINK_TYPE_GOTO = 1
    const val LINK_TYPE_URI = 2
}
