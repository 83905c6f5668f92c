// Stand-in for the app's native LAME MP3 encoder (libonyx_lame), which has no JVM build: it takes
// the PCM it is given and produces no MP3 bytes (every call returns 0), so a recording runs but
// writes an empty file.
package com.vallezo.android.sdk.media.lame

class OnyxLame(val builder: LameBuilder) {
    private var closed = false

    fun encode(left: ShortArray, right: ShortArray, samples: Int, out: ByteArray): Int = 0

    fun encodeBufferInterLeaved(pcm: ShortArray, samples: Int, out: ByteArray): Int = 0

    fun flush(out: ByteArray): Int = 0

    fun close() {
        closed = true
    }
}
