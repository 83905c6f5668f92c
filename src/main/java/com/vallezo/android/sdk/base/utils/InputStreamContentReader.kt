/*
 * Reads the stream line by line into the shared builder and then closes it. Line terminators are
 * dropped, so "a\nb" becomes "ab".
 */
package com.vallezo.android.sdk.base.utils

import java.io.InputStream

internal class InputStreamContentReader(
    val input: InputStream,
    val total: StringBuilder
) : (FileUtils) -> Unit {
    override fun invoke(utils: FileUtils): Unit =
            input.bufferedReader().use { reader ->
                reader.forEachLine(ReadContentOfInputStreamLineAppender(total))
            }
}
