/*
 * Streams a fixed amount of in-memory bytes as an octet-stream body, with no file behind it, and
 * logs the running total after each chunk.
 */
package com.vallezo.android.sdk.transfer.route.test.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import io.ktor.application.ApplicationCall
import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteWriteChannel

class MemoryDownloadTestAction : BaseRouteAction() {

    companion object {
        const val TEST_COUNT = 100
        /**
         * Together with TEST_COUNT, the body totals 100 × 2 MiB = 209,715,200 bytes, which still
         * fits in the Int counter.
         */
        const val BUFFER_SIZE = 2 * 1024 * 1024
    }

    override suspend fun respond(call: ApplicationCall) {
        // A new ByteArray is zero-filled, and this single buffer is reused for every chunk.
        val bytes = ByteArray(BUFFER_SIZE)
        // The content goes straight into the response pipeline, so writeTo runs while the body is
        // being sent.
        call.response.pipeline.execute(call, object : OutgoingContent.WriteChannelContent() {
            override val contentType = ContentType.Application.OctetStream
            override suspend fun writeTo(channel: ByteWriteChannel) {
                var totalBytes = 0
                for (bytesIndex in 0 until TEST_COUNT) {
                    channel.writeFully(bytes, 0, bytes.size)
                    // Flushing after each chunk pushes it to the client before the next write
                    // begins.
                    channel.flush()
                    totalBytes += bytes.size
                    Debug.i("server", "Now written: $totalBytes bytes")
                }
                Debug.i("server", "Total written: $totalBytes bytes")
            }
        })
    }
}
