/*
 * Adapts an NIO WritableByteChannel into a ktor AbstractOutput: buffered bytes from the pool are
 * handed to flush and written out, and closing the output closes the channel.
 */
package dradevan

import io.ktor.utils.io.bits.Memory
import io.ktor.utils.io.core.AbstractOutput
import io.ktor.utils.io.core.internal.ChunkBuffer
import io.ktor.utils.io.pool.ObjectPool
import java.nio.channels.WritableByteChannel

class ChannelOutput(
  pool: ObjectPool<ChunkBuffer>,
  val channel: WritableByteChannel
) : AbstractOutput(pool) {
  override fun closeDestination() {
    channel.close()
  }

  override fun flush(source: Memory, offset: Int, length: Int) {
    val internal = source.buffer.sliceSafe(offset, length)

    // A single write may take only part of the bytes, so it repeats until the whole range is
    // written.
    while (internal.hasRemaining()) {
      channel.write(internal)
    }
  }
}
