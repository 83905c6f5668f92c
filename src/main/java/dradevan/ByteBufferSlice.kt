package dradevan

import java.nio.ByteBuffer

/** A view of [length] bytes of this buffer from [offset], leaving this buffer's position and limit alone. */
internal fun ByteBuffer.sliceSafe(offset: Int, length: Int): ByteBuffer =
    duplicate().apply {
        position(offset)
        limit(offset + length)
    }.slice()
