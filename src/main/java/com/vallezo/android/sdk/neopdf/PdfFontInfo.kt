/*
 * Serializable record for one font of a document; addToList decodes the raw name bytes to text,
 * then appends a new record to the caller's list.
 */
package com.vallezo.android.sdk.neopdf

import java.io.Serializable
import java.nio.charset.Charset

data class PdfFontInfo(
    var name: String? = null,
    var substFontName: String? = null,
    var isEmbedded: Boolean = false,
    var isChineseCIDFont: Boolean = false,
) : Serializable {

    companion object {
        /**
         * Tries the given charset first, then UTF-8, and only if both throw does it render the
         * bytes as uppercase hex inside angle brackets; %2X pads with a space, so bytes 0x0A, 0xFF
         * give "< AFF>".
         */
        fun decodeText(data: ByteArray, charset: Charset): String {
            try {
                return String(data, charset)
            } catch (t: Throwable) {
            }

            try {
                return String(data, Charsets.UTF_8)
            } catch (t: Throwable) {
            }

            // Fall back to a hex dump of the raw bytes
            val builder = StringBuilder()
            builder.append("<")
            data.forEach {
                builder.append(String.format("%2X", it.toInt() and 0xff))
            }
            builder.append(">").toString()

            return builder.toString()
        }

        fun addToList(
            list: MutableList<PdfFontInfo>,
            nameArray: ByteArray,
            substFontNameArray: ByteArray,
            isEmbedded: Boolean,
            isChineseCIDFont: Boolean,
        ) {
            val name = decodeText(nameArray, Charsets.UTF_8)
            val substFontName = decodeText(substFontNameArray, Charsets.UTF_8)
            val value = PdfFontInfo(name, substFontName, isEmbedded, isChineseCIDFont)
            list.add(value)
        }
    }
}
