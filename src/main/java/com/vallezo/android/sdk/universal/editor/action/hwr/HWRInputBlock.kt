/*
 * A plain container for the input lines of one handwriting block.
 */
package com.vallezo.android.sdk.universal.editor.action.hwr

class HWRInputBlock(val lines: List<HWRInputLine>)
