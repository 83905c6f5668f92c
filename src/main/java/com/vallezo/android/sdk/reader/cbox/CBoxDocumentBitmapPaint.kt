/*
 * Supplies a new bitmap Paint from BitmapUtils each time it is invoked.
 */
package com.vallezo.android.sdk.reader.cbox

import android.graphics.Paint
import com.vallezo.android.sdk.base.utils.BitmapUtils

private object CBoxDocumentBitmapPaint : Function0<Paint> {
    override fun invoke(): Paint {
        return BitmapUtils.createBitmapPaint()
    }
}
