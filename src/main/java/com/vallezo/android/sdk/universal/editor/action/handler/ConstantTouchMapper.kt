/*
 * Replaces any upstream item with the TouchData fixed at construction, so a chain can re-emit the
 * original touch.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.geometry.data.TouchData
import io.reactivex.rxjava3.functions.Function

class ConstantTouchMapper(private val touchData: TouchData) : Function<Any, TouchData> {
    override fun apply(it: Any): TouchData {
        return touchData
    }
}
