/*
 * Writes the byte array to the file, creating or truncating it, and closes the stream even if the
 * write throws.
 */
package com.vallezo.android.sdk.base.utils

import java.io.File
import java.io.FileOutputStream

internal class FileBytesSaver(
    private val file: File,
    private val data: ByteArray
) : (FileUtils) -> Unit {
    override fun invoke(utils: FileUtils): Unit = FileOutputStream(file).use {
        it.write(data)
    }
}
