/*
 * Holds a PdfHighlightInfo so it can pass through the reader's highlight interface.
 */
package com.vallezo.android.sdk.reader.plugins.neopdf

import com.vallezo.android.sdk.neopdf.PdfHighlightInfo
import com.vallezo.android.sdk.reader.api.ReaderHighlight

class NeoPdfHighlight(val highlight: PdfHighlightInfo) : ReaderHighlight {
}
