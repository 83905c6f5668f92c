/*
 * Base read source whose defaults report zero length and an empty name, and read zero bytes;
 * subclasses supply the data.
 */
package com.vallezo.android.sdk.neopdf

import java.io.IOException

open class PdfFileStream {
    open fun length(): Long {
        return 0L
    }

    open fun name(): String {
        return ""
    }

    @Throws(IOException::class)
    open fun read(position: Long, buffer: ByteArray?): Long {
        return 0L
    }
}
