/*
 * Holds segmentation output as an ordered list of blocks.
 */
package com.vallezo.android.sdk.universal.editor.action.hwr

class HWRInputSegmentResult(
    val blocks: List<HWRInputBlock>
)
