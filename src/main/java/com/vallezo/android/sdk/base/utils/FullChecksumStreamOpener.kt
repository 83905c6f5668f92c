/*
 * Opens a fresh input stream on the file each time it is invoked, and the caller must close it.
 */
package com.vallezo.android.sdk.base.utils

import java.io.File
import java.io.InputStream

internal class FullChecksumStreamOpener(private val file: File) : () -> InputStream {
    override fun invoke(): InputStream = file.inputStream()
}
