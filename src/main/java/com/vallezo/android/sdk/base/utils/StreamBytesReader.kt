/*
 * Reads the whole stream into one byte array in memory, then closes the stream.
 */
package com.vallezo.android.sdk.base.utils

import java.io.InputStream

internal class StreamBytesReader(val input: InputStream) : (FileUtils) -> ByteArray {
    override fun invoke(utils: FileUtils): ByteArray = input.use { stream ->
        stream.readBytes()
    }
}
