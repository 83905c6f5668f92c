package com.vallezo.android.sdk.transfer.common.action

import com.vallezo.android.sdk.base.utils.FileUtils
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.utils.io.jvm.javaio.copyTo
import java.io.OutputStream

suspend fun HttpClient.downloadFile(url: String, output: OutputStream) {
    this.get<HttpStatement> { url(url) }.execute { httpResponse ->
        try {
            // The output stream is always closed here, even when copying fails, so callers must
            // not reuse it.
            httpResponse.content.copyTo(output)
        } finally {
            FileUtils.closeQuietly(output)
        }
    }
}
