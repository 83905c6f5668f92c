package com.vallezo.android.sdk.neohwr.segmenter

/**
 * Accumulates segmentation blocks produced by native code.
 */
class TextSegmentResult {
    /**
     * Blocks keep the order addBlock was called in, and duplicates are kept.
     */
    var blocks: MutableList<TextBlock> = ArrayList()

    fun addBlock(block: TextBlock) {
        blocks.add(block)
    }
}
