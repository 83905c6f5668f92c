/*
 * Lets an OkHttp interceptor read a response body as text without using it up, so the body is
 * still there for the real consumer. getPlainTextResponseBodyString buffers the whole body and
 * gives up (returns null) on compressed bodies, unsupported charsets, binary-looking data and
 * bodies declared empty. isCompressed and isPrintableText are the checks it applies.
 */
package com.vallezo.android.sdk.cloudstorage.common.utils

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException

object InterceptorUtils {
    /**
     * For example, "gzip" is compressed, while a missing header or "identity" in any case is not.
     */
    fun isCompressed(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
    }

    /**
     * Copies at most the first 64 bytes into a separate buffer, so the caller's buffer is not
     * consumed. It then decodes up to 16 code points and rejects any control character that is not
     * whitespace. A NUL byte fails the check, while tab and newline pass.
     */
    fun isPrintableText(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            val byteCount: Long = if (buffer.size < 64) buffer.size else 64
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint: Int = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }

    @Throws(IOException::class)
    fun getPlainTextResponseBodyString(response: Response): String? {
        // Compressed bodies are rejected, since the buffered bytes would be encoded data rather
        // than text.
        val responseBody: ResponseBody = response.body ?: return null
        if (isCompressed(response.headers)) {
            return null
        }

        val contentLength: Long = responseBody.contentLength()
        val source: BufferedSource = responseBody.source()
        // Pulls the whole body into the source's buffer without consuming it. Any IOException from
        // the network escapes to the caller.
        source.request(Long.MAX_VALUE)
        val buffer: Buffer = source.buffer
        var charset: Charset = StandardCharsets.UTF_8
        val contentType: MediaType? = responseBody.contentType()
        try {
            // The declared charset is used when present, and UTF-8 otherwise.
            contentType?.charset(StandardCharsets.UTF_8)?.let {
                charset = it
            }
        } catch (e: UnsupportedCharsetException) {
            return null
        }
        if (!isPrintableText(buffer)) {
            return null
        }
        // Only a declared length of 0 is rejected; an unknown length (-1) still yields the text.
        if (contentLength == 0L) {
            return null
        }

        // A clone is read, so the original buffer keeps every byte for the downstream reader.
        return buffer.clone().readString(charset)
    }
}
