/*
 * Lets a Unit-taking step test the captured request's bitmap with isValid; the argument is ignored
 * and the bitmap is read at call time.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.note.request.selection.UpdateSelectionBitmapRequest

/**
 * 检查位图有效性
 */
internal class BitmapValidityCheck(private val request: UpdateSelectionBitmapRequest): (Unit) -> Boolean {

    override fun invoke(it: Unit): Boolean = request.bitmap.isValid()
}
