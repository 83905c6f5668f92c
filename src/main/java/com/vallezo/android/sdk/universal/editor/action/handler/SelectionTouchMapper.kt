/*
 * Discards the SelectionManager emitted by a transform step and re-emits the touch fixed at
 * construction, so the stream stays typed as TouchData.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.universal.editor.helper.SelectionManager
import io.reactivex.rxjava3.functions.Function

class SelectionTouchMapper(private val touchData: TouchData) : Function<SelectionManager, TouchData> {
    override fun apply(t: SelectionManager): TouchData = touchData
}
