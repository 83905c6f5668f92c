/*
 * Unpacks a config packet into a string. The decoded bytes hold a 4-byte little-endian padding
 * count, then 36-byte chunk blocks, each an index followed by data. Chunks are reassembled in
 * index order, and the result is split into a 32-byte key and a ciphertext that is AES-CBC
 * decrypted.
 */
package com.vallezo.android.sdk.data.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder

object OnyxEncryptUtils {
    private const val keySize = 32
    private const val algorithmBlockSize = 1
    private const val chunkIndexSize = 4
    private const val chunkDataSize = 32
    private const val paddingBlockSize = 4
    private const val chunkBlockSize = chunkIndexSize + chunkDataSize

    fun decryptConfigJson(packet: String): String {
        val srcBytes = AESEncryptUtils.toByte(packet)
        val reader = ByteBuffer.wrap(srcBytes)
        val packetSize = srcBytes.size
        val bytesPadding = ByteArray(paddingBlockSize)
        reader.get(bytesPadding)
        val padding = ByteBuffer.wrap(bytesPadding).order(ByteOrder.LITTLE_ENDIAN).int
        reader.get(packetSize - 1)
        // Leaves out the leading padding field and the final algorithm byte; for example, 77 bytes
        // gives 72, which is two chunk blocks.
        val totalChunkBlockSize = packetSize - paddingBlockSize - algorithmBlockSize
        val chunkBlocks = MutableList(totalChunkBlockSize / chunkBlockSize) { ByteArray(0) }
        for (chunkIndex in chunkBlocks.indices) {
            // Each block starts after the 4 leading bytes, at i*36+4, and begins with its own
            // little-endian index.
            reader.position(chunkIndex * chunkBlockSize + chunkIndexSize)
            val chunkIndexBytes = ByteArray(chunkIndexSize)
            reader.get(chunkIndexBytes)
            val chunkIndexInt = ByteBuffer.wrap(chunkIndexBytes).order(ByteOrder.LITTLE_ENDIAN).int
            // the last chunk carries the padding
            val chunkDataBytes = if (chunkIndexInt == chunkBlocks.size -1) chunkDataSize - padding else chunkDataSize
            // With a padding of 5, the last chunk contributes 27 bytes instead of 32.
            val chunkData = ByteArray(chunkDataBytes)
            val sliceChunkData = reader.slice()
            sliceChunkData.limit(chunkDataBytes)
            sliceChunkData.get(chunkData)
            // Stored by the index read from the packet, not by loop order, so blocks may appear in
            // any order in the packet.
            chunkBlocks[chunkIndexInt] = chunkData
        }
        val chunkBuffer = chunkBlocks.merge()
        val keyBytes = ByteArray(keySize)
        chunkBuffer.get(keyBytes)
        keyBytes.decodeToString()
        val contentBytes = ByteArray(chunkBuffer.remaining())
        chunkBuffer.get(contentBytes)
        return String(AESEncryptUtils.decryptWithCBC(keyBytes, contentBytes))
    }


    fun List<ByteArray>.merge(): ByteBuffer {
        val byteSize = sumOf { it.size }
        val reader = ByteBuffer.allocate(byteSize)
        forEach {
            reader.put(it)
        }
        // flip moves the position back to zero, so the caller reads the merged bytes from the
        // start.
        reader.flip()
        return reader
    }
}
