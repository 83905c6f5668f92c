/*
 * Adapts a blocking NIO ReadableByteChannel into a ktor AbstractInput, which pulls bytes through
 * fill into pooled ChunkBuffers; closing the input closes the channel.
 */
package dradevan

import io.ktor.utils.io.bits.Memory
import io.ktor.utils.io.core.AbstractInput
import io.ktor.utils.io.core.internal.ChunkBuffer
import io.ktor.utils.io.pool.ObjectPool
import java.nio.channels.ReadableByteChannel
import java.nio.channels.SelectableChannel

class ChannelInput(
  val channel: ReadableByteChannel,
  pool: ObjectPool<ChunkBuffer>
) : AbstractInput(pool = pool) {
  init {
    // A non-blocking channel can return 0 bytes when no data is ready yet.
    require(!(channel is SelectableChannel && !channel.isBlocking)) { "Non-blocking channels are not supported" }
  }

  override fun closeSource() {
    channel.close()
  }

  override fun fill(destination: Memory, offset: Int, length: Int): Int {
    val internal = destination.buffer.sliceSafe(offset, length)
    val bytesRead = channel.read(internal)
    // At end of stream read returns -1, which is reported as 0 bytes.
    return bytesRead.coerceAtLeast(0)
  }
}
